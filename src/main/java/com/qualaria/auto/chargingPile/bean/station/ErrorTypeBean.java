/*
 * Describes one error type entry by parameter type, value, name and sort order, with an isSelect
 * flag that defaults to false.
 */
package com.qualaria.auto.chargingPile.bean.station;

public class ErrorTypeBean {

    public int id;
    public String paramType;
    public int paramValue;
    public String valueName;
    public int sort;
    public int status;
    public Object updatetime;
    public Object groupNo;
    public String typeName;
    public Object updateBy;
    public Object extendField;
    //以下是方便显示
    public boolean isSelect;
}
