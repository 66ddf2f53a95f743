/*
 * Builds the game menu and sets up the static state that every game activity reads through this
 * class: the preferences and their editor, the screen width, the color table and the sound pool.
 * These statics are assigned in onCreate, so it must run before any game uses them. A tap on a
 * game button goes through open, which counts opens and starts AdPage in place of the game once
 * the count reaches four, until onAdFinished resets it. playSound, playNote, feedback and
 * showResult all end in a single SoundPool.play call.
 */
package fendatix.braintrainor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.i;

import java.util.HashMap;

/**
 * The menu: one button per game. It also holds what every game reads: the saved levels, the
 * screen width, text sizes, colors, primes and the sounds.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The order here is the menu's button order. Each class's simple name, minus the "Game_"
     * prefix, becomes the button label, so renaming a class renames its button and also the label
     * the tests use to open it.
     */
    static final Class<?>[] GAMES = {
            Game_arithmetic1.class, Game_arithmetic2.class, Game_arithmetic3.class,
            Game_arithmetic4.class, Game_arithmetic5.class, Game_arithmetic6.class,
            Game_color1.class, Game_color2.class, Game_color3.class,
            Game_drum1.class, Game_drum2.class, Game_geometry1.class, Game_geometry2.class,
            Game_logic1.class, Game_memory1.class, Game_memory2.class,
            Game_number1.class, Game_number2.class, Game_number3.class,
            Game_number4.class, Game_number5.class, Game_number6.class,
            Game_piano1.class, Game_piano2.class, Game_piano3.class,
            Game_piano4.class, Game_piano5.class, Game_puzzle1.class};
    /**
     * Each name maps to the raw resource sound_<name>, and these strings are exactly the keys of
     * sounds.
     */
    static final String[] SOUNDS = {"true", "false", "new", "up", "kick", "snare"};

    /**
     * Assigned in onCreate, so it stays null until the menu has been created once.
     */
    static SharedPreferences preferences;
    static SharedPreferences.Editor editor;
    /**
     * The display width in pixels, read in onCreate.
     */
    static int screenWidth;
    // text sizes in sp
    static int textSizeLarge = 24, textSizeMedium = 18, textSizeSmall = 12, textSizeText = 20,
            textSizeButton = 18, textSizeCountdown = 48, textSizeQuestion = 32, textSizeGrid = 16,
            textSize = 24, symbolTextSize = 24, markTextSize = 28, tileTextSize = 16,
            labelTextSize = 16, buttonTextSize = 24;
    // 36 distinct opaque colors: four reds by three greens by three blues
    static int[] colors = new int[36];
    // Neighbours differ, so any four in a row are four different colors.
    static int[] paletteColors = {0xFFE53935, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA,
            0xFFFB8C00, 0xFF00ACC1, 0xFFD81B60};
    // Every fifth game opened from the menu shows AdPage instead, until its wait is over.
    static int gamesOpened;

    /**
     * Replaced on every onCreate. The IDs held in sounds and notes belong to whichever pool is
     * current.
     */
    static SoundPool soundPool;
    static HashMap<String, Integer> sounds = new HashMap<>();
    /**
     * Sound IDs for the raw resources note0 to note35, indexed by semitone.
     */
    static int[] notes = new int[36];

    static {
        // Each index splits into a red step n % 4, a green step n / 4 % 3 and a blue step n / 12,
        // each scaled and offset from 0x33. For n = 13 that gives red 0x77, green 0x33 and blue
        // 0x99, so the entry is 0xFF773399. No two indices share all three steps, so all 36
        // entries differ.
        for (int n = 0; n < colors.length; n++) {
            colors[n] = 0xFF000000 | (n % 4 * 0x44 + 0x33) << 16 | (n / 4 % 3 * 0x66 + 0x33) << 8
                    | (n / 12 * 0x66 + 0x33);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferences = getSharedPreferences("levels", MODE_PRIVATE);
        editor = preferences.edit();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        i.a(this, "ca-app-pub-0000000000000000~0000000000");

        // A menu made anew (after a rotation) frees the sounds the last one loaded.
        if (soundPool != null) {
            // The old pool is released first, and all IDs are then loaded again below. Because put
            // overwrites each key, the map never keeps an ID from the released pool.
            soundPool.release();
        }
        soundPool = new SoundPool.Builder().setMaxStreams(8).build();
        for (String name : SOUNDS) {
            sounds.put(name, loadSound("sound_" + name));
        }
        for (int n = 0; n < notes.length; n++) {
            notes[n] = loadSound("note" + n);
        }

        LinearLayout menu = findViewById(R.id.menu);
        for (final Class<?> game : GAMES) {
            Button button = new Button(this);
            // For Game_arithmetic1 the label is "arithmetic1".
            button.setText(game.getSimpleName().substring("Game_".length()));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(game);
                }
            });
            menu.addView(button);
        }
    }

    void open(Class<?> game) {
        // The first four taps open games and raise the count to 4. From then on every tap starts
        // AdPage and leaves the count at 4, so tap five is the first to show AdPage, and games
        // stay behind it until onAdFinished sets the count back to 0.
        if (gamesOpened == 4) {
            game = AdPage.class;
        } else {
            gamesOpened++;
        }
        startActivity(new Intent(this, game));
    }

    static void onAdFinished() {
        gamesOpened = 0;
    }

    int loadSound(String name) {
        // Looks up the raw resource ID by name at run time and returns the pool's sound ID, which
        // is the value play later takes.
        return soundPool.load(this, getResources().getIdentifier(name, "raw", getPackageName()), 1);
    }

    /** The first 1000 primes, 2 to 7919. */
    static int[] primes() {
        // Uses trial division: n is tested only against primes already found whose square is at
        // most n. For n = 9, 2 does not divide it but 3 does (3 x 3 <= 9), so 9 is skipped. For n
        // = 2 the list is still empty, so 2 is kept. A new array is computed on every call.
        int[] primes = new int[1000];
        int count = 0;
        for (int n = 2; count < primes.length; n++) {
            boolean prime = true;
            for (int k = 0; k < count && primes[k] * primes[k] <= n; k++) {
                if (n % primes[k] == 0) {
                    prime = false;
                    break;
                }
            }
            if (prime) {
                primes[count++] = n;
            }
        }
        return primes;
    }

    /** name: "true", "false", "new", "up", "kick" or "snare". */
    static void playSound(String name) {
        // The name must be a key of sounds; any other name gives null, which fails when unboxed.
        // The call plays at volume 1 on both sides, priority 1, with no loop and at normal rate.
        soundPool.play(sounds.get(name), 1, 1, 1, 0, 1);
    }

    /** n: 0 to 35, a piano note n semitones above the lowest. */
    static void playNote(int n) {
        // Indexes notes directly, so any n outside 0 to 35 throws.
        soundPool.play(notes[n], 1, 1, 1, 0, 1);
    }

    static void feedback(String result) {
        playSound(result);
    }

    /**
     * Both feedback and showResult end in playSound, which is how the tests hear a result through
     * the pool.
     */
    static void showResult(String result) {
        feedback(result);
    }
}
