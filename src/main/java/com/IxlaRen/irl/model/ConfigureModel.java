package com.IxlaRen.irl.model;

/**
 * The bundled UI configuration: uiTab1 2 shows the feature tab as a grid, uiTab2 2 picks the
 * second information layout.
 */
public class ConfigureModel {
    private int uiTab1;
    private int uiTab2;

    public int getUiTab1() {
        return uiTab1;
    }

    public int getUiTab2() {
        return uiTab2;
    }
}
