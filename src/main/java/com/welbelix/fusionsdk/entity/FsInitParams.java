package com.welbelix.fusionsdk.entity;

/**
 * Init options of the game; read through UsLocalSaveHelper.
 */
public class FsInitParams {
    /**
     * Defaults to 1. Both tip flags default to false.
     */
    public int logLevel = 1;
    public boolean showErrTip;
    public boolean showSubmitDataTipDialog;
}
