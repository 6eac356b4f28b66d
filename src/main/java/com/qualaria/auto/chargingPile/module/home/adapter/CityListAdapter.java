package com.qualaria.auto.chargingPile.module.home.adapter;

/**
 * City list of the city picker; holds the click callback the city adapters report to.
 */
public class CityListAdapter {

    /** Called with the name of the city tapped. */
    public interface OnCityClickListener {
        /**
         * Only the name is passed; no area id comes with it.
         */
        void onCityClick(String name);
    }
}
