/*
 * Runs the login screen: fields are prefilled from the "rememberornot" preferences, and a login
 * click checks for non-empty input and connectivity, then saves or clears the credentials
 * according to the saved "tbutton" flag. It then posts an XML body built by getXml to
 * Braille_Url.LOGIN_URL through RequestTaskWithStream, with this activity as the delegate. The
 * delegate callbacks share the static pdialog that fetchData shows. backgroundActivityResponse
 * stores the parsed user in myApplication and moves on to Listing; codeError and timeOut only
 * dismiss the dialog and, for errors, show a toast. A checkbox also switches and persists the
 * contrast theme.
 */
package com.soltadex.Braille.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.soltadex.Braille.R;
import com.soltadex.Braille.listing.Listing;
import com.soltadex.Braille.myApplication;
import com.soltadex.Braille.user.UserBean;
import com.soltadex.Braille.util.Braille_MiscMethods;
import com.soltadex.Braille.util.Braille_Url;
import com.soltadex.Braille.util.interfaces.RequestTaskWithStream;
import com.soltadex.Braille.util.interfaces.RequestTaskWithStreamDelegate;
import com.soltadex.Braille.util.theme.ThemeBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Class Login extends Activity for login.
 */
public class Login extends Activity implements RequestTaskWithStreamDelegate {
    
	private static final String TAG = "Login";
	/** The btn login. */
	Button signin, btnLogin, btnSignUp, btnCancel, btnSetting,
			btnThemeChange;

	/** The ed txt pass. */
	EditText etxt_user, etxt_pass, edtTextUName, edtTextPassword,
			edtTextLongi, edtTextLat;
	static String cod = "0";

	

double latitude;
	double longitude;
	
	
	
	

	private static String REGISTRATION_KEY = "registrationKey";
	private static String KEY_REGI = "c2dmPref";
	SharedPreferences remember;

	/**
	 * Name of the preferences file holding the remembered "username", "password" and "tbutton"
	 * flag; onCreate, onResume, fetchData and the remember-me checkbox all read or write it.
	 */
	private static String KEY = "rememberornot";

	/**
	 * Name of the preferences file that onCreate opens into setUrl.
	 */
	private static String URL = "newurl";
	SharedPreferences setUrl;
	Bitmap bImgUser;
	/** data Values */
	String uName;
	String longi;
	String lat;
	String password;
	static AlertDialog aDialog;
	String RecordElement;
	public Context context;
	static Document doc;
	static NodeList nodeList;
	static Node node;
	static Element mainElement, updateElement;
	String RootElement = "data";
	boolean toggle;
	/**
	 * Mirrors the remember choice; the toggle and checkbox listeners set it, and onResume reuses
	 * it when nothing is remembered.
	 */
	boolean tButtonValue = true;
	boolean isRememberMe = false;
	ToggleButton togButton;
	SeekBar seekIsRememberMe;
	LinearLayout lLayout;
	
	String username;

	public static final String APP_ID = "YOUR_APP_ID";

	String userId;
	String  loginmessage = null;
	boolean f = false;
	int i = 0;

	
	/** On click listener for login. */
	private OnClickListener onClickLogin = new OnClickListener() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.view.View.OnClickListener#onClick(android.view.View)
		 */
		public void onClick(View v) {

			// The keyboard is hidden first so it does not cover the alert or the progress dialog
			// that follows.
			InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			in.hideSoftInputFromWindow(btnLogin.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

			// equalsIgnoreCase("") only catches truly empty text, so a field holding just spaces
			// passes and is sent.
			if (edtTextUName.getText().toString().equalsIgnoreCase("")
					|| edtTextPassword.getText().toString().equalsIgnoreCase("")) {

				AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
				AlertDialog alertDialog = builder.create();
				alertDialog.setMessage(getString(R.string.MSG_Invalid_UserName_Password));
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
						getText(R.string.OK),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						});
				alertDialog.show();
			} else {
				// With no connection nothing further happens in this listener; the request is only
				// built by fetchData.
				if (Braille_MiscMethods.checkInternetConnection(context)) {
					fetchData();
				}
			}
		}
	};
	
	String regi = "0";

	
	
	/**
	 * On click listener for cancel button.
	 */
	private OnClickListener onClickCancel = new OnClickListener() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.view.View.OnClickListener#onClick(android.view.View)
		 */
		public void onClick(View v) {

			// Only the visible fields are cleared; the remembered values in preferences stay as
			// they are.
			edtTextUName.setText("");
			edtTextPassword.setText("");

		}
	};
	
	EditTextPreference edtTextUNamePref;
	EditTextPreference edtTextPasswordPref;

	Thread t;
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
	// requestWindowFeature has to run before setContentView, and the theme is applied before the
	// layout is inflated so the views pick it up.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	ThemeBean.onActivityCreateSetTheme(Login.this);
		setContentView(R.layout.login);

		// Gives the static pdialog a value before fetchData replaces it with the shown dialog.
		pdialog = new ProgressDialog(this);
		setUrl = this.getSharedPreferences(URL, MODE_PRIVATE);
		context = this;

		
		// Runs before the login button is wired, ahead of fetchData reading Braille_Url.LOGIN_URL.
		Braille_Url.setUrls(context);
		
		System.out.println("ThemeBean.sTheme==ThemeBean.THEME_ON 0");
		TextView txtLink=(TextView) findViewById(R.id.txtWebLink);
		System.out.println("ThemeBean.sTheme "+ThemeBean.sTheme);
		// Opens the webview activity and passes the page address in the "url" extra, which webview
		// loads.
		txtLink.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentWebLink=new Intent(Login.this, webview.class);
				intentWebLink.putExtra("url", "http://www.portal.example");
				startActivity(intentWebLink);
				
			}
		});

		edtTextUName = (EditText) findViewById(R.id.editUsername);
		if (edtTextUName != null) {
			edtTextUName.setSelectAllOnFocus(true);
		} else {
			edtTextUName.setSelectAllOnFocus(false);
		}
		
		edtTextPassword = (EditText) findViewById(R.id.editPassword);
		if (edtTextPassword != null) {
			edtTextPassword.setSelectAllOnFocus(true);
		} else {
			edtTextPassword.setSelectAllOnFocus(false);
		}

		// Only a real Enter key event hides the keyboard; IME actions arrive with a null event and
		// do nothing. Returning false leaves the default editor handling in place.
		edtTextPassword
				.setOnEditorActionListener(new OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

						// If triggered by an enter key, this is the event;
						// otherwise, this is null.

						if (event != null) {
							if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

								InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								in.hideSoftInputFromWindow(
										edtTextPassword
												.getApplicationWindowToken(),
										InputMethodManager.HIDE_NOT_ALWAYS);
							}

						}
						return false;
					}

				});
		// fetchData overwrites the toggle from the saved "tbutton" flag before reading it, so
		// clicking the toggle alone does not decide what is remembered.
		togButton = (ToggleButton) findViewById(R.id.tButton);
		togButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				if (togButton.isChecked()) {

					tButtonValue = true;

				} else {

					tButtonValue = false;
				}
			}

		});
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(onClickCancel);
		// Both stored values fall back to string resources. If either one is empty, or the flag is
		// false, the fields are cleared instead. For example, with "tbutton" false a saved
		// username is not shown.
		remember = getSharedPreferences(KEY, MODE_PRIVATE);
		String strUName = remember.getString("username",
				getString(R.string.Default_UserName));
		String strPassword = remember.getString("password",
				getString(R.string.Defult_Password));
		boolean toggleButton = remember.getBoolean("tbutton", true);
		if (strUName.equalsIgnoreCase("") || strPassword.equalsIgnoreCase("")	|| !toggleButton) {
			edtTextUName.setText("");
			edtTextPassword.setText("");
			tButtonValue = true;
			togButton.setChecked(tButtonValue);
			togButton.setTextOff(getText(R.string.No));

		} else {
			edtTextUName.setText(strUName);
			edtTextPassword.setText(strPassword);
			tButtonValue = true;
			togButton.setChecked(tButtonValue);
			togButton.setTextOn(getText(R.string.Yes));
		}

		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(onClickLogin);
		
		CheckBox chkBoxRememberMe = (CheckBox) findViewById(R.id.chkRememberMe);
		chkBoxRememberMe.setChecked(toggleButton);
		// Writes "tbutton" as soon as the box changes. Because fetchData syncs the toggle from
		// this value, this checkbox is what decides whether credentials are kept.
		chkBoxRememberMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
            {
            	remember = getSharedPreferences(KEY, MODE_PRIVATE);
            	SharedPreferences.Editor editor = remember.edit();
                if (buttonView.isChecked()) 
                {
                	tButtonValue = true;
                	editor.putBoolean("tbutton", true);
                } 
                else 
                {
                	tButtonValue = false;
                	editor.putBoolean("tbutton", false);
                }
                editor.commit();
            }
        });
			
			
			  SharedPreferences idTheme = this.getSharedPreferences("theme", MODE_PRIVATE);
		      CheckBox chkBoxInvertContrast = (CheckBox) findViewById(R.id.chkButtonInvert);
		      int themeId = idTheme.getInt("themeIdValue", ThemeBean.sTheme);
		      // theme 0 is the inverted-contrast theme, 1 the normal one
		      if(themeId == ThemeBean.THEME_ON)
		      {
		    	  chkBoxInvertContrast.setChecked(true);
		      }
		      else 
		      {
		    	  chkBoxInvertContrast.setChecked(false);
		      }
		      chkBoxInvertContrast.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
              {
                  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
                  {
                	  int selectedOption;
                      if (buttonView.isChecked()) 
                      {
                        selectedOption = ThemeBean.THEME_ON;
                      } 
                      else 
                      {
                    	  selectedOption = ThemeBean.THEME_OFF;
                      }
                    // The theme is applied first and its id is then saved under "themeIdValue", so
                    // the next onCreate reads it and ticks the box to match.
                    ThemeBean.changeToTheme(Login.this, selectedOption );
                    SharedPreferences idTheme = Login.this.getSharedPreferences("theme", MODE_PRIVATE);
                    SharedPreferences.Editor editor = idTheme.edit();
                    editor.putInt("themeIdValue",selectedOption );
                    editor.commit();
                  }
              });
	}

	/**
	 * Fetch data From server.
	 */
	public void fetchData() {
		try {

			// The dialog is kept in the static pdialog; backgroundActivityResponse, codeError and
			// timeOut dismiss it.
			pdialog = ProgressDialog.show(this,getString(R.string.Login), getText(R.string.MSG_Fetching_Data));
		username = edtTextUName.getText().toString();
		password = edtTextPassword.getText().toString();
		// Syncs the toggle from the persisted checkbox choice. When it is on, the typed
		// credentials are stored; when it is off, empty strings are stored and the flag is written
		// false.
		togButton.setChecked(remember.getBoolean("tbutton", true));
		 
		
		   if (togButton.isChecked()) {
			
		   remember = getSharedPreferences(KEY, MODE_PRIVATE);
			SharedPreferences.Editor editor = remember.edit();
			editor.putString("username", edtTextUName.getText().toString());
			editor.putString("password", edtTextPassword.getText().toString());
			editor.putBoolean("tbutton", true);
			editor.commit();

			
							} else {

			remember = getSharedPreferences(KEY, MODE_PRIVATE);
			SharedPreferences.Editor editor = remember.edit();
			editor.putString("username", "");
			editor.putString("password", "");
			editor.putBoolean("tbutton", false);
			editor.commit();

		}
		
		String reqUrl = String.format(Braille_Url.LOGIN_URL);
		Log.e("ReqUrl", reqUrl);
		
		// The task receives two strings: the URL first and the XML body second.
		String[] strArray = { reqUrl, getXml() };
		RequestTaskWithStream requestTask = new RequestTaskWithStream();
		requestTask.delegate = this;
		// The request runs asynchronously; its result comes back through
		// backgroundActivityResponse, codeError or timeOut.
		requestTask.execute(strArray);
		
		
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the username and password fields, so it gives their values only after fetchData has
	 * copied them from the inputs. For example, user a&b becomes
	 * <data><username>a&amp;b</username><password>…</password></data>.
	 */
	public String getXml() {
		String loginXml = "<" + RootElement + ">";
		loginXml += "<username>" + escapeXml(username) + "</username>";
		loginXml += "<password>" + escapeXml(password) + "</password>";
		loginXml += "</" + RootElement + ">";
		System.out.println("strin");

		return loginXml;
	}

	/** Escapes XML special characters; null stays null. */
	private static String escapeXml(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	/**
	 * Also runs right after onCreate and replaces its prefill. Here the flag defaults to false,
	 * and when nothing usable is stored the fields get the default resource strings rather than
	 * being left empty.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		remember = getSharedPreferences(KEY, MODE_PRIVATE);
		String strUName = remember.getString("username",
				getString(R.string.Default_UserName));
		String strPassword = remember.getString("password",
				getString(R.string.Defult_Password));
		boolean toggleButton = remember.getBoolean("tbutton", false);
		if (strUName.equalsIgnoreCase("") || strPassword.equalsIgnoreCase("")
				|| !toggleButton) {

			edtTextUName.setText(getString(R.string.Default_UserName));
			edtTextPassword.setText(getString(R.string.Defult_Password));
			// Unlike the branch below, this keeps whatever tButtonValue currently holds.
			togButton.setChecked(tButtonValue);
			togButton.setTextOff(getString(R.string.No));
		} else {

			edtTextUName.setText(strUName);
			edtTextPassword.setText(strPassword);
			tButtonValue = true;
			togButton.setChecked(tButtonValue);
			togButton.setTextOn(getString(R.string.Yes));
		}

	}

	/** The dialog. */
	static ProgressDialog dialog,pdialog;

	/**
	 * Convert inputstream to string.
	 * 
	 * @param is
	 *            the input stream
	 * @return the string
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public String convertStreamToString(InputStream is) throws IOException {

		// A null stream gives an empty string; otherwise the bytes are decoded as UTF-8 in chunks
		// of 1024 characters until read returns -1.
		if (is != null) {

			Writer writer = new StringWriter();
			char[] buffer = new char[1024];
			Reader reader = new BufferedReader(new InputStreamReader(is,
					"UTF-8"));
			int n;
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);

			}
			return writer.toString();

		} else {

			return "";
		}
	}

	/**
	 * On create dialog.
	 * 
	 * @param id
	 *            the id
	 * @return the dialog
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only dialog id 0 builds a dialog, an indeterminate and cancelable progress dialog; any
		// other id returns null.
		switch (id) {
		case 0:
			dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.MSG_Connecting));
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			return dialog;
		}
		return null;
	}

	
	/**
	 * Code 0 shows the connection message; any other code is reported as bad credentials.
	 */
	@Override
	public void codeError(int code)
	{
		
			if (pdialog.isShowing()) {
				pdialog.dismiss();
			}
			if(code==0){
				
				
				
				Toast.makeText(Login.this,"Can't connect to server",Toast.LENGTH_SHORT).show()	;	
			}
			else
			{
				Toast.makeText(Login.this,"Please Check Username And Password",Toast.LENGTH_SHORT).show()	;		
							
			}
	}

	/**
	 * A timeout only closes the progress dialog and shows no message.
	 */
	@Override
	public void timeOut()
	{
		if (pdialog.isShowing()) {
			pdialog.dismiss();
		}
	}
		
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * checkResponse pulls the listed keys in order, so index 0 is code, 1 userid, 2 sessionid and
	 * 3 user. An empty list is treated as failure, and then only the dialog is dismissed. On
	 * success the login screen finishes and Listing starts. Any exception is printed, and the user
	 * stays on this screen.
	 */
	@Override
	public void backgroundActivityResponse(String response) {
		System.out.println("Response ::"+response);
		ArrayList<String> arrayResponse = Braille_MiscMethods.checkResponse(response,"code", "userid", "sessionid","user", "", "","", "", "", "");

		if (!arrayResponse.isEmpty()) {
			try {
				UserBean userDetail=new UserBean();
				userDetail.setUserid(arrayResponse.get(1));
				userDetail.setSessionid(arrayResponse.get(2));
				userDetail.setUser(arrayResponse.get(3));
				myApplication.setUserdetail(userDetail);
				pdialog.dismiss();
				finish();
				startActivity(new Intent(Login.this,Listing.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		pdialog.dismiss();
		
	}
}
