/*
 * Declares a nested listener interface that has no methods.
 */
package com.meltara.speech.voicereadsdk.util;

/**
 * @Description: oaid回调
 */
public class OaidCallbacks {

    public interface OaidListener {
    }
}
