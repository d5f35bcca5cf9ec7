/*
 * Shared base for actions that holds the host, positional parameter values, result callback and
 * the dispatcher's extra object. It lazily maps parameter values to the names a subclass declares.
 * executeSafely wraps execute, logs any exception and passes its message to onFailure.
 */
package com.jallalin.base;

import com.jallalin.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

public abstract class BaseAction implements ActionTask {
    /**
     * 调用参数值，顺序与 getParamNames() 相同
     */
    protected String[] paramValues = null;
    protected ResultCallback callback;
    protected SdkHost host;
    protected Object extra;
    protected Map<String, String> paramMap = null;

    public BaseAction(SdkHost host, String[] paramValues, ResultCallback callback, Object extra) {
        this.paramValues = paramValues;
        this.host = host;
        this.callback = callback;
        this.extra = extra;
    }

   @Override
   public void executeSafely() {
       try {
           execute();
       } catch (Exception error) {
           error.printStackTrace();
           callback.onFailure(error.getMessage());
       }
    }

    @SneakyThrows
    public final Map<String, String> getParamMap() {
        // The map is built on the first call and cached. With no values it stays empty, so every
        // get returns null. A count that differs from getParamNames throws, for example two values
        // against seven names. Because the map is assigned before that check, a later call returns
        // the empty map instead of throwing again.
        if (paramMap == null) {
            paramMap = new HashMap();
            if (paramValues.length>0) {
                if (getParamNames().length != paramValues.length)
                    throw new Exception("参数不对，正确参数是 " + StringUtils.join(",", getParamNames()));
                int index = 0;
                while (index < getParamNames().length) {
                    String k = getParamNames()[index];
                    String v = paramValues[index];
                    paramMap.put(k, v);
                    index += 1;
                }
            }
        }
        return paramMap;
    }

    public final SdkHost getHost() {
        return host;
    }

    public final ResultCallback getCallback() {
        return callback;
    }

    public final Object getExtra() {
        return extra;
    }
}
