/*
 * Event carrying a bare int that picks the fragment to show.
 */
package com.qualaria.auto.chargingPile.event;

/*标题栏的title被点击后切换Fragment的事件*/
public class ChangeFragmentEvent {

    public int type;

    public ChangeFragmentEvent(int type) {
        this.type = type;
    }
}
