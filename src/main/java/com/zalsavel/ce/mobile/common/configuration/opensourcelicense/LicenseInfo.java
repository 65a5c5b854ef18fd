/*
 * Holds the fixed set of third-party library notices shown on the open-source license page. Each
 * LicenseInfo is an immutable record of four strings. LICENSES is the single shared list the
 * page's adapter reads by position, so its order is the order on screen.
 */
package com.zalsavel.ce.mobile.common.configuration.opensourcelicense;

import java.util.Arrays;
import java.util.List;

public class LicenseInfo {
	final public String title;
	final public String license;
	final public String copyright;
	final public String url;

	public LicenseInfo(String title, String copyright, String license, String url) {
		this.title = title;
		this.license = license;
		this.copyright = copyright;
		this.url = url;
	}

	/**
	 * Arrays.asList returns a fixed-size list: add or remove throws UnsupportedOperationException.
	 * The license slot usually holds a license name, but one entry holds a whole disclaimer
	 * paragraph, which the row shows as is.
	 */
	public static final List<LicenseInfo> LICENSES =
			Arrays.asList(new LicenseInfo("Butterknife","Copyright 2013 Alex Reed","Apache License 2.0","http://alexreed.example/butterknife/"),
						  new LicenseInfo("Retrofit","Copyright 2013 Square, Inc.","Apache License 2.0","https://github.com/google/gson"),
						  new LicenseInfo("AVLoadingIndeicatorView","Copyright 2015 sam lee","Apache License 2.0","https://github.com/samlee/AVLoadingIndicatorView"),
						  new LicenseInfo("GSON","Copyright 2008 Google Inc.","Apache License 2.0","https://github.com/google/gson"),
						  new LicenseInfo("Android Signature Pad","Copyright 2014-2016 Chris Moran","Apache License 2.0","https://github.com/cmoran/android-signaturepad"),
						  new LicenseInfo("zxing","Copyright 2009 ZXing authors","Apache License 2.0","https://github.com/zxing/zxing"),
						  new LicenseInfo("ZXing Android Embedded","Copyright tkelly","Apache License 2.0","https://github.com/journeyapps/zxing-android-embedded"),
						  new LicenseInfo("BCrypt.java","Copyright (c) 2006 Pat Doyle <pat@mail.example>"," THE SOFTWARE IS PROVIDED \"AS IS\" AND THE AUTHOR DISCLAIMS ALL WARRANTIES WITH REGARD TO THIS SOFTWARE INCLUDING ALL IMPLIED WARRANTIES OF MERCHANTABILITY AND FITNESS. IN NO EVENT SHALL THE AUTHOR BE LIABLE FOR ANY SPECIAL, DIRECT, INDIRECT, OR CONSEQUENTIAL DAMAGES OR ANY DAMAGES WHATSOEVER RESULTING FROM LOSS OF USE, DATA OR PROFITS, WHETHER IN AN ACTION OF CONTRACT, NEGLIGENCE OR OTHER TORTIOUS ACTION, ARISING OUT OF OR IN CONNECTION WITH THE USE OR PERFORMANCE OF THIS SOFTWARE.","https://gist.github.com/rvance/651613"),
						  new LicenseInfo("Picasso","Copyright 2013 Square, Inc.","Apache License 2.0","https://github.com/square/picasso"));
}
