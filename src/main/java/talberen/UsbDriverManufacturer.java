/*
 * Fixed set of USB driver sources, each pairing a constant with the URL that
 * ManufacturerLinkListener opens in a browser.
 */
package talberen;

enum UsbDriverManufacturer {
	/**
	 * Most URLs name a downloadable driver file, while SONY and OTHERS point to web pages instead.
	 */
	SAMSUNG("http://drivers.example/SAMSUNG_USB_Driver_for_Mobile_Phones.exe"), AMAZON(
			"http://drivers.example/KindleDrivers.exe"), HTC(
					"http://drivers.example/HTC_USB_Driver_for_Mobile_Phones.exe"), XIAOMI(
							"http://drivers.example/MiInst.exe"), LG(
									"http://drivers.example/LG_USB_Driver_for_Mobile_Phones.exe"), SONY(
											"http://developer.sonymobile.com/downloads/drivers"), NEXUS(
													"http://drivers.example/usb_driver.zip"), OTHERS(
																	"http://developer.android.com/tools/extras/oem-usb.html#Drivers");
	/**
	 * Set only by the constructor and returned as is by getManufactureUrl.
	 */
	private String manufactureUrl;

	UsbDriverManufacturer(String url) {
		this.manufactureUrl = url;
	}

	public String getManufactureUrl() {
		return manufactureUrl;
	}

}
