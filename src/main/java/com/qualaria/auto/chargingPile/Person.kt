package com.qualaria.auto.chargingPile

class Person {
}
