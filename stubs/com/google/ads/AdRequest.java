/*
 * Keeps each targeting value in a public field that a test reads back.
 */
package com.google.ads;

import android.location.Location;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/** Stand-in for the AdMob SDK's request: keeps its targeting where a run can read it. */
public class AdRequest {
	public enum Gender { MALE, FEMALE }

	public enum ErrorCode { NO_FILL }

	public final Set<String> testDevices = new HashSet<String>();
	public Set<String> keywords;
	public Calendar birthday;
	public Gender gender;
	public Location location;

	public void addTestDevice(String testDevice) {
		testDevices.add(testDevice);
	}

	public void setKeywords(Set<String> keywords) {
		this.keywords = keywords;
	}

	public void setBirthday(Calendar birthday) {
		this.birthday = birthday;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public void setLocation(Location location) {
		this.location = location;
	}
}
