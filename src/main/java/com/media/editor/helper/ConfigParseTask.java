/*
 * Runs parseJson and then notifyLoaded, so CloudConfigLoaded listeners see the response already
 * stored.
 */
package com.media.editor.helper;

class ConfigParseTask implements Runnable {
	final CloudConfigLoader loader;
	final String response;

	ConfigParseTask(CloudConfigLoader loader, String response) {
		this.loader = loader;
		this.response = response;
	}

	@Override
	public void run() {
		loader.parseJson(response);
		loader.notifyLoaded();
	}
}
