// Stand-in for the AMap search SDK's GeocodeResult (com.amap.api.services.geocoder), written from the app's callers.
package com.amap.api.services.geocoder;

/** The answer to an address-to-point search; the app starts none, so the stand-in never makes one. */
public class GeocodeResult {
}
