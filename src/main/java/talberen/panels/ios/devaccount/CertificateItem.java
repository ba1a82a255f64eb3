/*
 * Signing certificate that also keeps a reference to the owning import panel. It displays as the
 * alias, one space, then the PEM public key, and CertificateComparator sorts on that text.
 */
package talberen.panels.ios.devaccount;

import com.experitest.device.instrumentation.ios.SigningCertificate;

import java.util.Date;

class CertificateItem  extends SigningCertificate {
	CertificateItem(ImportDeveloperProfilePanel panel , String key, String pemPublicKey,
			String alias, String filename, Date endDate){
		super(key, pemPublicKey , alias, filename , endDate);
		this.panel = panel;
	}
	
	final ImportDeveloperProfilePanel panel;
	
	
    @Override
    public String toString() {
        return alias + " " + pemPublicKey;
    }
}
