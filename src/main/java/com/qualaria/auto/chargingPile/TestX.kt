package com.qualaria.auto.chargingPile

object TestX{

   fun test(x:Boolean,b:Any){
      if (x) {
         println("xx")
      }
   }


}
