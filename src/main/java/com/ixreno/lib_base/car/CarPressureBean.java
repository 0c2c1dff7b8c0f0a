/*
 * Serializable holder for four CarPressureItemBean readings, p1 to p4, without accessors.
 */
package com.ixreno.lib_base.car;

import java.io.Serializable;

public class CarPressureBean implements Serializable {


    private CarPressureItemBean p1;
    private CarPressureItemBean p2;
    private CarPressureItemBean p3;
    private CarPressureItemBean p4;


}
