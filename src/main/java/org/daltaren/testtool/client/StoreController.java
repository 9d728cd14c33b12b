/*
 * Keeps a list of run configurations as one JSON array in a browser cookie and converts each
 * RunConf to and from a JSON object. Every public operation first reads and parses the whole
 * cookie, changes the array and writes the whole array back. Positions found in the decoded list
 * from getRunConfList are used directly as positions in the stored array. Storing and removing
 * announce the change on the shared event bus from oxTestTool; updating does not.
 */
package org.daltaren.testtool.client;

import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.json.client.JSONValue;
import com.google.gwt.user.client.Cookies;

import java.util.ArrayList;
import java.util.List;

import org.daltaren.testtool.client.event.ConfRemovedEvent;
import org.daltaren.testtool.client.event.ConfStoredEvent;
import org.daltaren.testtool.shared.RunConf;

/**
 * Store configurations to the cookie
 */
public class StoreController {
	private final static String COOKIE_KEY = "ox.oxtesttool.configs";

	/**
	 * Appends the configuration at the end of the array. If the cookie is missing or does not hold
	 * a JSON array, a new one-element array replaces it.
	 */
	public static void store(RunConf p_runConf) {
		JSONValue v = parse();
		JSONArray a = new JSONArray();
		if (v instanceof JSONArray) {
			a = (JSONArray) v;
		}

		// Setting index a.size() grows the array by one, so the new entry always goes last.
		a.set(a.size(), asJsonObject(p_runConf));
		Cookies.setCookie(COOKIE_KEY, a.toString());

		oxTestTool.getEventBus().fireEvent(new ConfStoredEvent(p_runConf));
	}

	/**
	 * Returns null when the cookie is absent or empty, so callers test with instanceof JSONArray
	 * before using the result. Text that is not valid JSON is handed to parseStrict, and any error
	 * it raises reaches the caller.
	 */
	private static JSONValue parse() {
		String s = Cookies.getCookie(COOKIE_KEY);
		JSONValue v = null;
		if (!oxTestTool.isEmpty(s)) {
			v = JSONParser.parseStrict(s);
		}

		return v;
	}

	/**
	 * Returns an empty list when nothing is stored. Array elements that are not JSON objects are
	 * skipped.
	 */
	public static List<RunConf> getRunConfList() {
		List<RunConf> result = new ArrayList<RunConf>();
		JSONValue v = parse();
		if (v instanceof JSONArray) {
			JSONArray a = (JSONArray) v;
			for (int i = 0; i < a.size(); i++) {
				JSONValue c = a.get(i);
				if (c instanceof JSONObject) {
					JSONObject o = (JSONObject) c;
					result.add(fromJSONObject(o));
				}
			}
		}

		return result;
	}

	/**
	 * Finds the entry with RunConf's equals through getRunConfList. It then copies every other
	 * element into a new array, shifting later ones down by one. For example, with size 3 and
	 * index 1, newA[0]=a[0] and newA[1]=a[2]. The cookie is written and the event fired only when
	 * a match was found.
	 */
	public static void remove(RunConf p_runConf) {
		JSONValue v = parse();
		if (v instanceof JSONArray) {
			int index = getRunConfList().indexOf(p_runConf);
			JSONArray a = (JSONArray) v;
			if (index != -1 && a.size() > index) {
				JSONArray newA = new JSONArray();
				for (int i = 0; i < a.size(); i++) {
					if (i < index) {
						newA.set(i, a.get(i));
					} else if (i != index) {
						newA.set(i - 1, a.get(i));
					}
				}
				
				Cookies.setCookie(COOKIE_KEY, newA.toString());
				
				oxTestTool.getEventBus().fireEvent(new ConfRemovedEvent(p_runConf));
			}
		}
	}

	/**
	 * Tries "Configuration1" through "Configuration999" in order and returns the first name no
	 * stored configuration uses. For example, if 1 and 2 are taken, it returns "Configuration3".
	 * If all 999 are taken it returns an empty string.
	 */
	public static String getUniqueName() {
		List<RunConf> runConfList = getRunConfList();
		List<String> names = new ArrayList<String>();
		if (runConfList != null) {
			for (RunConf o : runConfList) {
				names.add(o.getName());
			}
		}
		String name = "Configuration";

		for (int i = 1; i < 1000; i++) {
			String n = name + i;
			if (!names.contains(n)) {
				return n;
			}
		}
		return "";
	}

	/**
	 * Builds an unsaved configuration with a unique name and fixed default values in every other
	 * field. The caller must call store to keep it.
	 */
	public static RunConf createNewConf() {
		RunConf bean = new RunConf();
		bean.setName(getUniqueName());
		bean.setServerEndpoint("https://server.example/oxServer/ox");
		bean.setGraphId("@!4444");
		bean.setTest1SenderInum("@!1111!0000!d4e7");
		bean.setOpenIdClientId("YOUR_CLIENT_ID");
		bean.setOpenIdClientSecret("YOUR_CLIENT_SECRET");
		bean.setOpenIdBaseUrl("https://server.example/oxauth/seam/resource/restv1/oxauth/token");
		bean.setOpenIdScope("openid");
		bean.setOpenIdOwnerUsername("@test4");
		bean.setOpenIdOwnerPassword("secret");
		bean.setOpenIdTest1Username("testuser");
		bean.setOpenIdTest1Password("secret");

		return bean;
	}

	/**
	 * Replaces the stored entry that equals p_bean in place, keeping its position. Returns false,
	 * writing nothing, if no array is stored or no entry matches. No event is fired.
	 */
	public static boolean update(RunConf p_bean, RunConf p_updatedRunConf) {
		JSONValue v = parse();
		if (v instanceof JSONArray) {
			int index = getRunConfList().indexOf(p_bean);
			if (index != -1) {
				JSONArray a = (JSONArray) v;
				a.set(index, asJsonObject(p_updatedRunConf));

				Cookies.setCookie(COOKIE_KEY, a.toString());

				return true;
			}
		}
		return false;
	}

	public static String asJson(RunConf p_runConf) {
		return asJsonObject(p_runConf).toString();
	}

	/**
	 * Null or empty fields are left out of the object, so after a round trip through
	 * fromJSONObject those fields stay at RunConf's defaults.
	 */
	public static JSONObject asJsonObject(RunConf p_runConf) {
		JSONObject o = new JSONObject();
		put(o, "name", p_runConf.getName());
		put(o, "server_endpoint", p_runConf.getServerEndpoint());
		put(o, "graphId", p_runConf.getGraphId());
		put(o, "test1_senderInum", p_runConf.getTest1SenderInum());
		put(o, "openid_client_id", p_runConf.getOpenIdClientId());
		put(o, "openid_client_secret", p_runConf.getOpenIdClientSecret());
		put(o, "openid_base_url", p_runConf.getOpenIdBaseUrl());
		put(o, "openid_scope", p_runConf.getOpenIdScope());
		put(o, "openid_owner_username", p_runConf.getOpenIdOwnerUsername());
		put(o, "openid_owner_password", p_runConf.getOpenIdOwnerPassword());
		put(o, "openid_test1_username", p_runConf.getOpenIdTest1Username());
		put(o, "openid_test1_password", p_runConf.getOpenIdTest1Password());
		return o;
	}

	private static void put(JSONObject p_ojb, String p_key, String p_value) {
		if ((p_value != null) && (p_value.length() > 0)) {
			p_ojb.put(p_key, new JSONString(p_value));
		}
	}

	/**
	 * Returns null when the text parses to anything other than a JSON object.
	 */
	public static RunConf fromJson(String p_json) {
		JSONValue v = JSONParser.parseStrict(p_json);
		if (v instanceof JSONObject) {
			JSONObject o = (JSONObject) v;
			return fromJSONObject(o);
		}
		return null;
	}

	/**
	 * Reads each known key and sets the field only when the value is present and is a JSON string.
	 * Missing keys and non-string values leave the field untouched.
	 */
	public static RunConf fromJSONObject(JSONObject p_obj) {
		RunConf result = new RunConf();
		JSONValue v = p_obj.get("name");
		if ((v != null) && (v.isString() != null)) {
			result.setName(v.isString().stringValue());
		}
		v = p_obj.get("server_endpoint");
		if ((v != null) && (v.isString() != null)) {
			result.setServerEndpoint(v.isString().stringValue());
		}
		v = p_obj.get("graphId");
		if ((v != null) && (v.isString() != null)) {
			result.setGraphId(v.isString().stringValue());
		}
		v = p_obj.get("test1_senderInum");
		if ((v != null) && (v.isString() != null)) {
			result.setTest1SenderInum(v.isString().stringValue());
		}
		v = p_obj.get("openid_client_id");
		if ((v != null) && (v.isString() != null)) {
			result.setOpenIdClientId(v.isString().stringValue());
		}
		v = p_obj.get("openid_client_secret");
		if ((v != null) && (v.isString() != null)) {
			result.setOpenIdClientSecret(v.isString().stringValue());
		}
		v = p_obj.get("openid_base_url");
		if ((v != null) && (v.isString() != null)) {
			result.setOpenIdBaseUrl(v.isString().stringValue());
		}
		v = p_obj.get("openid_scope");
		if ((v != null) && (v.isString() != null)) {
			result.setOpenIdScope(v.isString().stringValue());
		}
		v = p_obj.get("openid_owner_username");
		if ((v != null) && (v.isString() != null)) {
			result.setOpenIdOwnerUsername(v.isString().stringValue());
		}
		v = p_obj.get("openid_owner_password");
		if ((v != null) && (v.isString() != null)) {
			result.setOpenIdOwnerPassword(v.isString().stringValue());
		}
		v = p_obj.get("openid_test1_username");
		if ((v != null) && (v.isString() != null)) {
			result.setOpenIdTest1Username(v.isString().stringValue());
		}
		v = p_obj.get("openid_test1_password");
		if ((v != null) && (v.isString() != null)) {
			result.setOpenIdTest1Password(v.isString().stringValue());
		}

		return result;
	}
}
