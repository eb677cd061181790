// Stand-in for the Umeng update SDK's answer (com.umeng.update.UpdateResponse), which no registry
// serves: the newer version the update server reported.
package com.umeng.update;

public class UpdateResponse {
	public final String version;
	public final String updateLog;
	public final String path;

	public UpdateResponse(String version, String updateLog, String path) {
		this.version = version;
		this.updateLog = updateLog;
		this.path = path;
	}
}
