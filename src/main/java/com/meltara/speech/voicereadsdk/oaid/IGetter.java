/*
 * Callback pair through which an asynchronous id lookup reports either its result or the failure
 * that stopped it.
 */
package com.meltara.speech.voicereadsdk.oaid;

/**
 * @Description: oaid获取结果回调
 */
public interface IGetter {

    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
