/*
 * Reads the card number from the launching intent and appends it to the url_saldo string. It loads
 * that page in a WebView when a connection is found, and otherwise shows a toast and loads
 * nothing. The action bar's up arrow closes the screen.
 */
package com.teltelio.puntobip;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.teltelio.puntobip.utils.Utils;

/**
 * Shows the balance page of the card number sent by PrincipalTabFragment2 under "numero".
 */
public class SaldoWebActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_saldo_web);

		// The launching intent must carry extras, or getExtras() returns null and this line
		// throws.
		String numero = getIntent().getExtras().getString("numero");
		WebView web = (WebView) findViewById(R.id.webView_saldo);
		// Keeps the page and its links inside this WebView instead of the browser.
		web.setWebViewClient(new WebViewClient());

		if(Utils.verificaConexion(this)){
			// The number is appended as it came: for "12345678" the page loaded is the url_saldo
			// text followed by 12345678.
			web.loadUrl(getString(R.string.url_saldo) + numero);
		}else{
			Utils.mostrarToast(this, getString(R.string.sin_conexion));
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home (the up arrow) finishes this activity and reports the item as handled. Any other
		// item goes to the superclass, and its answer is returned.
		boolean retval = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
            	retval = super.onOptionsItemSelected(item);
                break;
        }
        return retval;
	}

}
