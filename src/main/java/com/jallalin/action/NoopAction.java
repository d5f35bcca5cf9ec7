/*
 * Action that takes no parameters and does nothing when executed, so its ResultCallback is never
 * called.
 */
package com.jallalin.action;

import com.jallalin.base.BaseAction;
import com.jallalin.base.ResultCallback;
import com.jallalin.base.SdkHost;

/**
 * 不执行动作
 * 
 *
 */
public final class NoopAction extends BaseAction {

    public NoopAction(SdkHost host, String[] paramValues, ResultCallback callback, Object extra) {
        super(host, paramValues, callback, extra);
    }

    @Override
    public void execute() {
        // 不做任何操作
    }

    @Override
    public String[] getParamNames() {
        // Empty array: no parameter values are read.
        return new String[] {};
    }
}
