/*
 * Synchronous RPC contract that the server implements, served at the path oxtesttool relative to
 * the module base URL; ServiceAsync is the callback form the client calls.
 */
package org.daltaren.testtool.client;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

import org.daltaren.testtool.shared.Conf;
import org.daltaren.testtool.shared.RunConf;
import org.daltaren.testtool.shared.Test;

/**
 * Interface for RPC for server calls.
 * 
 */
@RemoteServiceRelativePath("oxtesttool")
public interface Service extends RemoteService {
	
	void trace(String text);
	
	List<Test> getTestList();
	
	/**
	 * Returns the id of the started run, which getStatus and invalidate take.
	 */
	Long run(RunConf conf);
	
	void invalidate(long runId);
	
	RunConf check(RunConf runConf, RunConf.CheckType type);
	
	List<Test> getStatus(long runId, List<Test> testState);
	
	Conf getConf();
	
	RunConf registerClient(RunConf runConf);
	
}
