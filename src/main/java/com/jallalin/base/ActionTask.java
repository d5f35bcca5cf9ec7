/*
 * Contract for actions: positional parameter names, an execute that may throw, and an
 * executeSafely that declares no checked exceptions.
 */
package com.jallalin.base;

public interface ActionTask {

    void execute() throws Exception;
    void executeSafely();
    String[] getParamNames();

}
