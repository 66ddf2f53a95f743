package fendatix.braintrainor;

/**
 * Plain value holder with public fields and no checks. Every value starts at zero except limit,
 * which starts at 10.
 */
public class Tuning {
	public int step = 0;
	public double low = 0;
	public double high = 0;
	public double startValue = 0;
	public double endValue = 0;
	public double limit = 10;
	boolean enabled = false;
}
