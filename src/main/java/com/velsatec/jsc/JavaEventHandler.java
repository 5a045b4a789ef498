/*
 * Receives the script's requests that JsbCaller.call does not handle itself; JsbCaller hands each
 * one to every registered handler.
 */
package com.velsatec.jsc;

import com.velsatec.model.EventModel;
import com.velsatec.model.OrderModel;
import com.velsatec.model.PlayerModel;

public interface JavaEventHandler {

    void login();

    void logout();

    void pay(OrderModel orderModel);

    void submitPlayer(PlayerModel playerModel);

    void exit();

    void bindAccount();

    void event(EventModel eventModel);

    void userCenter();
}
