package com.lanreza.commonui;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the creation-centre and MIDI editor screens. */
public class BaseNemoUIActivity extends AppCompatActivity {
}
