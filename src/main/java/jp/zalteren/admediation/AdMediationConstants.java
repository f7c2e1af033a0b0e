package jp.zalteren.admediation;

/**
 * 定数
 */
public class AdMediationConstants {

	/** Gender values for the adapters' targeting; -1 means unset. */
	public static final int GENDER_MALE = 1;
	public static final int GENDER_FEMALE = 2;
}
