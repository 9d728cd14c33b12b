/*
 * Callback form of Service used by the client: each method takes the same arguments plus an
 * AsyncCallback typed with the Service method's return type, Void for void methods. Results and
 * failures arrive later in onSuccess or onFailure instead of as return values.
 */
package org.daltaren.testtool.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

import org.daltaren.testtool.shared.Conf;
import org.daltaren.testtool.shared.RunConf;
import org.daltaren.testtool.shared.Test;

/**
 * Interface for RPC for server calls (Asynchronous).
 * 
 */
public interface ServiceAsync {

	void trace(String message, AsyncCallback<Void> callback);
	
	void getTestList(AsyncCallback<List<Test>> callback);
	
	void run(RunConf conf, AsyncCallback<Long> callback);
	
	void getStatus(long runId, List<Test> testState, AsyncCallback<List<Test>> callback);
	
	void invalidate(long runId, AsyncCallback<Void> callback);
	
	void getConf(AsyncCallback<Conf> asyncCallback);
	
	void check(RunConf runConf, RunConf.CheckType type, AsyncCallback<RunConf> callback);
	
	void registerClient(RunConf runConf, AsyncCallback<RunConf> callback);
}
