/*
 * Abstract base that keeps the zzpv it was built with and passes that object's l field to
 * MeasurementComponent.
 */
package app.runnable;

import com.google.android.gms.measurement.internal.zzpv;

import com.google.android.gms.measurement.internal.MeasurementComponent;

public abstract class BrowserActions extends MeasurementComponent {

  public final zzpv measurement;

  public BrowserActions(zzpv measurement) {
	super(measurement.l);
	this.measurement = measurement;
  }

}
