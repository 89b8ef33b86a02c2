/*
 * Plays OddOneOutActivity through its views. The board is a set of LinearLayout rows under
 * idOOOLinearLayoutBottom, and each tile is a Button whose look is its background colour plus its
 * text; odd() finds the one tile with a unique look. Tests seed or read the UserInfo preferences,
 * open the game with open(), and advance the paused main looper with idle(), so the timer, the
 * hint flashes and the dialog clicks can run. endGame() waits out the 60-second timer and accepts
 * the score dialog, which starts a new game. Modes (colour, number, mix) keep their scores apart
 * under OOO…SCORE and OOO…DATETIME keys.
 */
package com.brimetia.oddoneout;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class OddOneOutActivityTest {

    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * The game reads its saved mode and high scores from these preferences on open and writes them
     * back on stop.
     */
    private final SharedPreferences userInfo = app.getSharedPreferences("UserInfo", 0);
    /**
     * Both fields are replaced by each open(), so a second open() in a test works on the new
     * activity.
     */
    private ActivityController<OddOneOutActivity> controller;
    private OddOneOutActivity game;

    private void open() {
        controller = Robolectric.buildActivity(OddOneOutActivity.class).setup();
        game = controller.get();
    }

    private static void idle(long ms) {
        // idleFor moves the looper's clock forward and runs every task due by then, so idle(61000)
        // lets the full countdown run out.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private LinearLayout board() {
        return game.findViewById(R.id.idOOOLinearLayoutBottom);
    }

    private List<Button> tiles() {
        List<Button> tiles = new ArrayList<>();
        // The rows are read again on every call, because the board is rebuilt when it grows or the
        // game restarts.
        for (int row = 0; row < board().getChildCount(); row++) {
            LinearLayout layout = (LinearLayout) board().getChildAt(row);
            for (int col = 0; col < layout.getChildCount(); col++) {
                tiles.add((Button) layout.getChildAt(col));
            }
        }
        return tiles;
    }

    private static int colour(Button tile) {
        // Every tile background must be a ColorDrawable, or the cast fails.
        return ((ColorDrawable) tile.getBackground()).getColor();
    }

    private static String look(Button tile) {
        // Colour and text are joined, so a tile differs by its colour in colour mode and by its
        // text in number mode; a tile of colour 1234 showing 7 gives 1234/7.
        return colour(tile) + "/" + tile.getText();
    }

    /** The one tile that looks like no other; fails unless there is exactly one. */
    private Button odd() {
        // Counts how many tiles share each look; a 4×4 board with one odd tile gives counts of 15
        // and 1.
        Map<String, Integer> counts = new HashMap<>();
        for (Button tile : tiles()) {
            counts.merge(look(tile), 1, Integer::sum);
        }
        Button odd = null;
        for (Button tile : tiles()) {
            if (counts.get(look(tile)) == 1) {
                // A second look with count 1 means there are two candidates, and the test fails.
                assertNull(odd);
                odd = tile;
            }
        }
        assertNotNull(odd);
        return odd;
    }

    private Button common() {
        Button odd = odd();
        // Every tile other than the odd one has the common look. Tile 0 is used unless it is the
        // odd one, then tile 1.
        return tiles().get(tiles().get(0) == odd ? 1 : 0);
    }

    private int score() {
        // The score is the text of idOOOScoreButton; text that is not a number fails parseInt.
        return Integer.parseInt(((Button) game.findViewById(R.id.idOOOScoreButton)).getText().toString());
    }

    private String timer() {
        return ((TextView) game.findViewById(R.id.idOOOTimerText)).getText().toString();
    }

    private RadioButton mode(int id) {
        return game.findViewById(id);
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's dismissal and handling are posted, so the looper runs them before the caller
        // goes on.
        idle(0);
    }

    /** Ends the running game and returns the score dialog's message. */
    private String endGame() {
        // 61 seconds covers the 60-second countdown with a second to spare. The timer must already
        // be running, either from a tap or from a hint.
        idle(61000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Score", shadowOf(dialog).getTitle());
        String message = shadowOf(dialog).getMessage().toString();
        ok(dialog);
        return message;
    }

    @Test
    public void opensFullScreenWithBannerTimerAndA4x4Board() {
        userInfo.edit().putBoolean("COLOUR", false).putBoolean("MIX", false).commit();
        open();
        // No title, no action bar and the fullscreen flag together show that the window has no
        // bars.
        assertTrue(game.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertNull(game.getActionBar());
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertSame(game.findViewById(R.id.idAdGame), app.adView.getParent());
        assertEquals("60s", timer());
        assertEquals(4, board().getChildCount());
        assertEquals(16, tiles().size());
        // Even the first board must have exactly one odd tile, which odd() asserts.
        odd();
        assertTrue(mode(R.id.idOOONumberButton).isChecked());
        assertFalse(mode(R.id.idOOOColourButton).isChecked());
        assertFalse(mode(R.id.idOOOMixButton).isChecked());
    }

    @Test
    public void everyFifthRightTileGrowsTheBoardAndNarrowsTheGap() {
        open();
        // On the first board the odd tile's red differs from the other tiles' red by 20.
        assertEquals(20, Math.abs(Color.red(colour(odd())) - Color.red(colour(common()))));
        odd().performClick();
        // Each right tile on the 4×4 board adds 8, so five of them make 40.
        assertEquals(8, score());
        for (int i = 0; i < 4; i++) {
            assertEquals(4, board().getChildCount());
            odd().performClick();
        }
        assertEquals(40, score());
        // The fifth right tile grows the board to 5×5 (25 tiles) and narrows the red gap from 20
        // to 18.
        assertEquals(5, board().getChildCount());
        assertEquals(25, tiles().size());
        assertEquals(18, Math.abs(Color.red(colour(odd())) - Color.red(colour(common()))));
    }

    @Test
    public void boardStopsGrowingAt10x10AndTheGapAt2() {
        open();
        // At one growth step per five right tiles, 60 taps would take the board from 4 to 16 and
        // the gap from 20 below zero. The board must therefore stop at 10, and odd() still finding
        // a single tile shows the gap is still above zero.
        for (int i = 0; i < 60; i++) {
            odd().performClick();
        }
        assertEquals(10, board().getChildCount());
        assertEquals(100, tiles().size());
        odd();
    }

    @Test
    public void wrongTileShowsXAndCostsTheGridSize() {
        open();
        Button wrong = common();
        wrong.performClick();
        // A wrong tile's text becomes X, and the score drops by the grid size, from 0 to -4 on a
        // 4×4 board.
        assertEquals("X", wrong.getText().toString());
        assertEquals(-4, score());
    }

    @Test
    public void firstTapStartsTheTimerWhoseEndShowsTheScore() {
        open();
        // The timer doesn't run before the first tap, so five idle seconds leave it at 60s.
        idle(5000);
        assertEquals("60s", timer());
        common().performClick();
        // The wrong tap starts the countdown, which reads 49s 10.5 seconds later.
        idle(10500);
        assertEquals("49s", timer());
        String message = endGame();
        // The message starts with strYay and the rank and score (1 : -4), then the table, whose
        // first row is rank 1, three spaces, the score and four spaces. The row for this game ends
        // with two spaces and **.
        assertTrue(message, message.startsWith(game.getString(R.string.strYay) + "1 : -4\n\n1.   -4    "));
        assertTrue(message, message.endsWith("  **\n"));
        // Accepting the score dialog starts a new game: score 0, 60s on the timer and a 4×4 board
        // again.
        assertEquals(0, score());
        assertEquals("60s", timer());
        assertEquals(16, tiles().size());
    }

    @Test
    public void rankingKeepsFiveAndRanksATieBelowTheEarlierEntry() {
        SharedPreferences.Editor editor = userInfo.edit();
        for (int i = 0; i < 5; i++) {
            // Seeds the colour mode's five slots with the scores 10, 8, 6, 4 and 2 and the dates
            // d0 to d4.
            editor.putString("OOOCOLOURSCORE" + i, String.valueOf(10 - 2 * i)).putString("OOOCOLOURDATETIME" + i, "d" + i);
        }
        editor.commit();
        open();
        // doHint is given a null view as its argument. Before any tap it still costs 4 and starts
        // the timer, which endGame() needs.
        game.doHint(null);
        // -4 is below all five stored scores, so the game is not ranked and the message is only
        // strYourScore and the score.
        assertEquals(game.getString(R.string.strYourScore) + " : -4", endGame());
        odd().performClick();
        // The next game's one right tile scores 8. This ties slot 1's 8 and ranks third, below the
        // earlier entry.
        assertTrue(endGame().startsWith(game.getString(R.string.strYay) + "3 : 8"));
        // stop() is when the ranking is written back to the preferences.
        controller.stop();
        // Result: 10, 8 (d1), the new 8, 6, 4. The old 8 keeps its slot and date, 4 moves to slot
        // 4, 2 drops out, and no sixth slot is written.
        assertEquals("8", userInfo.getString("OOOCOLOURSCORE1", null));
        assertEquals("d1", userInfo.getString("OOOCOLOURDATETIME1", null));
        assertEquals("8", userInfo.getString("OOOCOLOURSCORE2", null));
        assertEquals("4", userInfo.getString("OOOCOLOURSCORE4", null));
        assertFalse(userInfo.contains("OOOCOLOURSCORE5"));
    }

    @Test
    public void hintCostsTheGridSizeAndFlashesTheOddTile() {
        open();
        Button odd = odd();
        int before = colour(odd);
        game.findViewById(R.id.idOOOHintButton).performClick();
        assertEquals(-4, score());
        // In colour mode the hint changes the odd tile's colour with XOR and restores it within
        // 100 ms.
        assertEquals(before ^ 0x101010, colour(odd));
        idle(100);
        assertEquals(before, colour(odd));
        // The hint also started the timer, which shows 59s one second after it.
        idle(900);
        assertEquals("59s", timer());

        // Switching to number mode starts a new board, so the odd tile is looked up again.
        mode(R.id.idOOONumberButton).performClick();
        odd = odd();
        float size = odd.getTextSize();
        game.doHint(null);
        // In number mode the hint shrinks the odd tile's text to 1% of its size (14 becomes 0.14)
        // and restores it within 500 ms.
        assertEquals(0.01f * size, odd.getTextSize(), 0.001f);
        idle(500);
        assertEquals(size, odd.getTextSize(), 0.001f);
    }

    @Test
    public void modeUnchecksTheOthersAndRestarts() {
        open();
        // A right tile before the switch shows that switching resets the score to 0 and the board
        // to 4×4.
        odd().performClick();
        mode(R.id.idOOONumberButton).performClick();
        assertFalse(mode(R.id.idOOOColourButton).isChecked());
        assertEquals(0, score());
        assertEquals(16, tiles().size());
        Button odd = odd();
        // In number mode parseInt must succeed on the odd tile, all tiles share one colour, and
        // the odd tile's number differs from the others.
        Integer.parseInt(odd.getText().toString());
        assertEquals(colour(odd), colour(common()));
        assertFalse(odd.getText().equals(common().getText()));

        mode(R.id.idOOOMixButton).performClick();
        assertFalse(mode(R.id.idOOONumberButton).isChecked());
        assertTrue(mode(R.id.idOOOMixButton).isChecked());
        Set<Boolean> colourRounds = new HashSet<>();
        // In mix mode every common tile shows a number. When odd and common show the same text,
        // the odd one differs by colour (true); otherwise it differs by number (false). Over 20
        // rounds both must occur.
        for (int round = 0; round < 20; round++) {
            Integer.parseInt(common().getText().toString());
            colourRounds.add(odd().getText().equals(common().getText()));
            odd().performClick();
        }
        assertEquals(2, colourRounds.size());
    }

    @Test
    public void highScoresShowEachModeUpToTheFirstMissingEntry() {
        // Colour has slots 0 and 2 but no slot 1, number has none, and mix has slot 0; each mode
        // is listed only up to its first missing slot, so colour's 20 is not shown.
        userInfo.edit().putString("OOOCOLOURSCORE0", "30").putString("OOOCOLOURDATETIME0", "d0")
                .putString("OOOCOLOURSCORE2", "20").putString("OOOCOLOURDATETIME2", "d2")
                .putString("OOOMIXSCORE0", "12").putString("OOOMIXDATETIME0", "d3").commit();
        open();
        game.findViewById(R.id.idOOOScoreButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("High Score", shadowOf(dialog).getTitle());
        // Each section is the mode's heading, a blank line, then rows as rank, three spaces,
        // score, four spaces and date; further blank lines separate the sections.
        assertEquals(game.getString(R.string.strColourHighScore) + "\n\n1.   30    d0\n\n\n"
                + game.getString(R.string.strNumberHighScore) + "\n\n\n\n"
                + game.getString(R.string.strMixHighScore) + "\n\n1.   12    d3\n",
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void scoresAndModeAreSavedOnStopAndReadOnOpen() {
        open();
        mode(R.id.idOOOMixButton).performClick();
        // The mix game ends at -4 from the hint, and pause then stop saves both the mode and the
        // score.
        game.doHint(null);
        endGame();
        controller.pause().stop();
        // The new activity reads the stored mode, so mix is checked and colour is not.
        open();
        assertTrue(mode(R.id.idOOOMixButton).isChecked());
        assertFalse(mode(R.id.idOOOColourButton).isChecked());
        game.doShowScore(null);
        // The mix section comes last, and its slot 0 holds -4 with the date the game stored.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .endsWith("\n\n1.   -4    " + userInfo.getString("OOOMIXDATETIME0", null) + "\n"));
    }

    @Test
    public void secondFailedAdShowsTheNoticeWhoseOkCancelsTheGame() {
        open(); // the start's request has failed once
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        app.adView.getAdListener().onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Information", shadowOf(dialog).getTitle());
        assertEquals(game.getString(R.string.strNoAd), shadowOf(dialog).getMessage());
        // OK on the notice finishes the game with RESULT_CANCELED, which makes the menu close too.
        ok(dialog);
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(game).getResultCode());
    }

    @Test
    public void noAdCountTakesInternalErrorsOnlyUntilAnAdLoaded() {
        open();
        // The game's listener must follow the same counting rule as the menu's.
        MainActivityTest.checkNoAdCount(app.adView.getAdListener());
    }

    @Test
    public void backEndsTheGameWithResultOk() {
        open();
        // Back finishes the game with RESULT_OK, which the menu answers by staying open.
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
    }
}
