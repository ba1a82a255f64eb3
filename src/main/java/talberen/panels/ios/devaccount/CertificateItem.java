package talberen.panels.ios.devaccount;

import com.experitest.device.instrumentation.ios.SigningCertificate;

import java.util.Date;

class CertificateItem  extends SigningCertificate {
	CertificateItem(ImportDeveloperProfilePanel panel__ , String key__, String pemPublicKey__,
			String alias__, String filename__, Date endData__){
		super(key__, pemPublicKey__ , alias__, filename__ , endData__);
		this.panel = panel__;
	}
	
	final ImportDeveloperProfilePanel panel;
	
	
    @Override
    public String toString() {
        return alias + " " + pemPublicKey;
    }
}
