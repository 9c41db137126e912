/*
 * Empty interface used as PhaseUnitView's contract type; UnitListPresenter implements it.
 */
package com.zaltenex.newclass.download;

public interface PhaseUnitContract {

}
