/*
 * Serializable holder for a chosen city id, a located city id and a same-place flag. getLocationId
 * decides which of the two ids to report.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official;

import android.text.TextUtils;

import java.io.Serializable;

public class CityIdBean implements Serializable
{
    /**
     * 自己选的城市ID
     */
    private String selectId = "";
    /**
     * 当前定位的城市ID
     */
    private String  locationId = "";
    /**
     * cityId和当前城市是否相同
     */
    public boolean isSamePlace;

    @Override
    public String toString() {
        return "CityIdBean{" +
                "selectId='" + selectId + '\'' +
                ", locationId='" + locationId + '\'' +
                ", isSamePlace=" + isSamePlace +
                '}';
    }

    public boolean isSamePlace() {
        return isSamePlace;
    }

    public void setSamePlace(boolean samePlace) {
        isSamePlace = samePlace;
    }


    public String getSelectId() {
        return selectId;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    /**
     * Returns selectId only when isSamePlace is true and selectId is neither null nor empty;
     * otherwise it returns locationId. For example, same place with selectId "A" gives "A", same
     * place with an empty selectId gives locationId, and not same place always gives locationId.
     */
    public String getLocationId() {
        if (isSamePlace)
        {
            if (TextUtils.isEmpty(selectId))
            {
                return locationId;
            }
            else return selectId;
        }
        else
            return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

}
