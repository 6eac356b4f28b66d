/*
 * Empty package-private interface with no members.
 */
package com.qualaria.auto.chargingPile.config;

interface ServerUrl {
}
