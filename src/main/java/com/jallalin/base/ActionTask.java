package com.jallalin.base;

public interface ActionTask {

    void execute();
    void executeSafely();
    String[] getParamNames();

}
