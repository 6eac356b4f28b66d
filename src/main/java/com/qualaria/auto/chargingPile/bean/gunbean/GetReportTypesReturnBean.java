/*
 * Wraps a list reply of fault types; each DataBean pairs a numeric id with a display name and can
 * also be built locally through its constructor.
 */
package com.qualaria.auto.chargingPile.bean.gunbean;

import java.util.List;

/**
 * Reply listing the fault types a report can name.
 */
public class GetReportTypesReturnBean {
    public int code;
    public Object message;
    public List<DataBean> data;

    /**
     * Static nested, so rows can be created without an enclosing reply.
     */
    public static class DataBean {
        private int id;
        private String name;

        public DataBean(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
