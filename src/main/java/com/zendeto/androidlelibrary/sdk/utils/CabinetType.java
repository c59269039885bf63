/*
 * Three cabinet sizes, each carrying a fixed numeric id (SMALL 0, MEDIUM 1, LARGE 2) that getId
 * returns.
 */
package com.zendeto.androidlelibrary.sdk.utils;

public enum CabinetType {

    SMALL(0),
    MEDIUM(1),
    LARGE(2);
    private int cabinetId;

    private CabinetType(int cabinetId){
        this.cabinetId = cabinetId;
    }

    public int getId(){
        return this.cabinetId;
    }

}
