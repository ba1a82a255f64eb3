/*
 * Orders signing certificates by comparing their toString text lexicographically. For
 * CertificateItem, that text is the alias, a space, then the public key.
 */
package talberen.panels.ios.devaccount;

import com.experitest.device.instrumentation.ios.SigningCertificate;

import java.util.Comparator;

class CertificateComparator implements Comparator {
	CertificateComparator(ImportDeveloperProfilePanel panel){
		this.panel = panel;
	}
	final ImportDeveloperProfilePanel panel;
	
	public int compareCertificates(SigningCertificate c1, SigningCertificate c2) {
	    return c1.toString().compareTo(c2.toString());
	}

	@Override
	public int compare(Object o1, Object o2) {
		// This is a raw Comparator, so any argument that is not a SigningCertificate throws
		// ClassCastException here, and a null argument fails on toString.
		return compareCertificates((SigningCertificate)o1, (SigningCertificate)o2);
	}
}
