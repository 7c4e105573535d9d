package com.lanrevik;

import android.app.Activity;

// The app's start; a notification's content intent opens it.
public class Main extends Activity {
}
