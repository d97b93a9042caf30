package com.ws.wuse.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 充值下单结果. charge is the payment object made by the server; RechargeActivity hands it on as
 * JSON text, so it is kept as parsed JSON rather than as a string.
 */
@Getter
@Setter
public class ChargeModel {
    private Object charge;
}
