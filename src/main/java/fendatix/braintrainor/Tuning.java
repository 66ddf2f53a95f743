/*
 * Plain data holder; its fields start at zero or false, except limit at 10.
 */
package fendatix.braintrainor;

public class Tuning {
	public int step = 0;
	public double x = 0;
	public double y = 0;
	public double dx = 0;
	public double dy = 0;
	public double limit = 10;
	boolean enabled = false;
}
