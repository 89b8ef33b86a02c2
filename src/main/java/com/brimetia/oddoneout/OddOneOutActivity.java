package com.brimetia.oddoneout;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class OddOneOutActivity extends AppCompatActivity implements View.OnClickListener
{
	private int gridSize, oddTag, stage, initialGridSize = 4, maxGridSize = 10, streakLimit = 5, colourMargin,  initialColourMargin = 20, defaultGridSize = 4, channel;
	private int boardSize, screenWidth, screenHeight, maxHistorySize = 5, score, initialScore = 0;
	private ArrayList<ArrayList<Button>> buttonRows = new ArrayList<>();
	private ArrayList<LinearLayout> rowLayouts = new ArrayList<>();
	private LinearLayout boardLayout;
	private TextView timerText;
	private Button  scoreButton;
	private	Random random;
	private boolean colourMode, mixMode;
	private AlertDialog infoDialog, scoreDialog, highScoreDialog;
	private CountDownTimer countDownTimer = null;
	private final long gameDurationMs = 60000, tickIntervalMs = 500;
	//counts ad load failures; the information messagebox is shown from the second failure on
	private int infoShowCount = 0;
	//internal ad errors are only reported while this parameter is 'true'
	//    After an ad has loaded, the above parameter will be automatically set to false.
	private boolean warnOnAdFail = true;
	private ArrayList<ScoreEntry> colourScores, numberScores, mixScores;

	@Override
	public void onBackPressed()
	{
		// The caller receives RESULT_OK on a normal exit.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v)
	{
		// Board buttons carry Integer tags set in buildBoard.
		int tag = (int)v.getTag();
		// start the timer on the first click
		startTimer();
		
		Log.d("--->", String.valueOf(tag));
		if (tag == oddTag)
		{
			//right
			score += gridSize*2;
			scoreButton.setText( String.valueOf(score) );
			// initially: do not make changes to colour - 5 times then we change grid size and then colour
			if (stage == streakLimit)
			{
				// Every streakLimit-th correct click (stage counts 1..5) grows the grid and
				// narrows the colour gap. Starting from 4x4 and margin 20, the grid stops at 10x10
				// after six steps, and the margin stops at 2 after nine.
				stage = 1;

				// allow max grid size to 10 x 10
				if ( gridSize < maxGridSize) gridSize++;
				// gradually reduce colour difference down to almost 0
				// the smaller the difference the harder it is to see
				channel = 1;

				// The margin starts even and drops by 2 down to 2, so the odd colour always differs
				// and the bound passed to nextInt stays positive.
				if ( colourMargin > 2) colourMargin -= 2;
			} else
			{
				stage++;
				// While colourMargin is above 5, every component is shifted (channel 1). From 5
				// down, successive rounds cycle channel 1, 2, 3, 4, 1 so only one of red, green or
				// blue differs.
				if ( channel == 4 || colourMargin > 5) channel = 1;
				else channel++;
			}

			// new colour, new odd button
			int r = Math.abs( random.nextInt(256 - colourMargin*2) ) + colourMargin;
			// Like r, each component is drawn from [colourMargin, 255 - colourMargin], so
			// offsetting it by ±colourMargin stays within 0..255. With margin 20 that is 20..235.
			int g = Math.abs( random.nextInt(256 - colourMargin*2) ) + colourMargin;
			int b = Math.abs( random.nextInt(256 - colourMargin*2) ) + colourMargin;

			// Java's % keeps the dividend's sign, so abs brings the remainder into
			// 0..gridSize*gridSize-1 (0..15 on a 4x4 board), which is the tag range buildBoard
			// assigns.
			oddTag = Math.abs( random.nextInt() % (gridSize*gridSize) );

			// positive or negative?
			int sign = Math.abs( random.nextInt() ) % 2 == 0? colourMargin:0 - colourMargin;
			
			buildBoard(gridSize,r,g,b,sign,channel,oddTag );
		} else
		{
			Button btnTag = (Button)v;
			//wrong selection
			btnTag.setText("X");
			// Smaller "X" text on grids larger than 7x7.
			btnTag.setTextSize( gridSize > 7? 8:16);
			// penalty for wrong selection
			applyPenalty();
		}
	}

	private void buildBoard(int curSize, int r, int g, int b, int offset, int ch, int oddIndex)
	{
		// The board only ever grows one step per round or restarts from empty, so diff is 1 (add a
		// column and a row), 0 (repaint in place) or anything else (boardSize 0 after a reset:
		// build all curSize x curSize buttons).
		int diff = curSize - boardSize;
		int idx = 0;
		LinearLayout layout;
		Button BtnTag;
		String s;
		// In mix mode each round independently picks colour or number; otherwise the selected mode
		// is kept.
		boolean isColour = mixMode? random.nextBoolean() : colourMode;
		int middle = Math.abs(random.nextInt(90)) + 10;
		int oddMiddle = Math.abs(random.nextInt(5)+1);
		// The odd number differs from middle by 1..5 in either direction and so never equals it.
		// middle is 10..99, so the result is 5..104.
		oddMiddle = random.nextBoolean()? (middle - oddMiddle):(middle + oddMiddle);
		oddMiddle = Math.abs(oddMiddle);

		Log.d("---> 1", String.valueOf(r) + " " + String.valueOf(g) + " " + String.valueOf(b));

		Integer btnColour = Color.parseColor(String.format("#FF%02x%02x%02x", r, g, b));
		// Each component of this contrasting colour is 255 minus the base one, e.g. r=100 gives
		// 155. It is the text colour on colour rounds and the background on number rounds.
		Integer diffColour = Color.parseColor(String.format("#FF%02x%02x%02x", 255-r, 255-g, 255-b));

		// Reverses the offset if applying it would take any component outside 0..255, so each %02x
		// field stays two hex digits.
		if (offset > 0 )
		{
			if( r+offset > 255 || g+offset > 255 || b+ offset > 255 )
				offset = 0 - offset;
		} else if (offset < 0 )
		{
			if( r+offset < 0 || g+offset < 0 || b+ offset < 0 )
				offset = 0 - offset;
		}
		Log.d("--->", String.valueOf(r) + " " + String.valueOf(g) + " " + String.valueOf(b) + " " + String.valueOf(offset) );
		
		// Channel 1 offsets all three components, and 2, 3 and 4 offset only red, green or blue.
		// For example, r=100, g=50, b=200, offset=-6, ch=3 gives "#FF642cc8".
		switch ( ch )
		{
			case 1: s = String.format("#FF%02x%02x%02x", r + offset, g + offset, b + offset); break;
			case 2: s = String.format("#FF%02x%02x%02x", r + offset, g, b); break;
			case 3: s = String.format("#FF%02x%02x%02x", r, g + offset, b); break;
			case 4: s = String.format("#FF%02x%02x%02x", r, g, b + offset); break;
			default: s = String.format("##FF%02x%02x%02x", r, g, b); break;
		}

		Integer oddColour = Color.parseColor(s);
		// Text size in px is 0.45*width/n scaled by width/height. For example, 1080x1920 with n=4
		// gives 121.5 * 0.5625 ≈ 68.3 px.
		float textSize = 0.45f*screenWidth/curSize;
		textSize = textSize*screenWidth/screenHeight;
		// which criteria we should use to grow the board
		if ( diff == 1 )
		{
			// add one button to each row and one additional line of buttons : DIFF = 1
			// total button number : (N+1)^2
			for (int row = 0; row < curSize - 1; row++ ) // newSize
			{
				// Existing buttons are retagged in row-major order for the new width, so every tag
				// equals row*curSize + col. For example, growing 4 to 5 gives row 1's old buttons
				// tags 5..8 and the appended button tag 9. oddIndex in 0..curSize*curSize-1 then
				// matches exactly one button.
				for (int col = 0; col < curSize - 1; col++ )
				{
					// initially as all other buttons
					if (idx == oddIndex)
					{
						// randomly choose another colour/number combination
						if( !isColour )
						{
							buttonRows.get(row).get(col).setText( String.valueOf( oddMiddle) );
							buttonRows.get(row).get(col).setBackgroundColor( diffColour );
							
							// the following can be done only after buttonX is in the layout
							buttonRows.get(row).get(col).setTextColor( oddColour );
						}
						else
						{
							// randomly choose another colour/number combination
							buttonRows.get(row).get(col).setText( mixMode? String.valueOf(middle):"" );
							buttonRows.get(row).get(col).setBackgroundColor( oddColour );
							
							// the following can be done only after buttonX is in the layout
							buttonRows.get(row).get(col).setTextColor( diffColour );
						}
					} else
					{
						// randomly choose another colour/number combination
						if( !isColour )
						{
							buttonRows.get(row).get(col).setText( String.valueOf( middle) );
							buttonRows.get(row).get(col).setBackgroundColor( diffColour );
							
							// the following can be done only after buttonX is in the layout
							buttonRows.get(row).get(col).setTextColor( btnColour );
						}
						else
						{
							// randomly choose another colour/number combination
							buttonRows.get(row).get(col).setText(mixMode? String.valueOf(middle):"");
							buttonRows.get(row).get(col).setBackgroundColor( btnColour );
							
							// the following can be done only after buttonX is in the layout
							buttonRows.get(row).get(col).setTextColor( diffColour );
						}
					}
					// renumber the existing button
					buttonRows.get(row).get(col).setTag( idx );
					buttonRows.get(row).get(col).setTextSize( TypedValue.COMPLEX_UNIT_PX,textSize );
					idx++;
				}
				//add another button on each row
				BtnTag = new Button( this );
				//used to change odd color/value
				BtnTag.setBackgroundColor( oddColour);

				// Zero width with weight 1 makes the buttons in a row share its width equally;
				// rows do the same with height.
				LinearLayout.LayoutParams bParam = new LinearLayout.LayoutParams(0, MATCH_PARENT,1.0f);
				bParam.setMargins(0, 0, 0, 0);
				BtnTag.setLayoutParams(bParam);
				// we can refer to the button through its tag
				BtnTag.setTag( idx );
				BtnTag.setOnClickListener( this );
				if (idx == oddIndex)
				{
					// randomly choose another colour/number combination
					if( !isColour )
					{
						BtnTag.setText( String.valueOf( oddMiddle ) );
						BtnTag.setBackgroundColor( diffColour );

						// the following can be done only after buttonX is in the layout
						BtnTag.setTextColor( oddColour );
					}
					else
					{
						// randomly choose another colour/number combination
						BtnTag.setText( mixMode? String.valueOf( middle ):"");
						BtnTag.setBackgroundColor( oddColour );

						// the following can be done only after buttonX is in the layout
						BtnTag.setTextColor( diffColour  );
					}
				} else
				{
					// randomly choose another colour/number combination
					if( !isColour )
					{
						BtnTag.setText( String.valueOf( middle ) );
						BtnTag.setBackgroundColor( diffColour );

						// the following can be done only after buttonX is in the layout
						BtnTag.setTextColor( btnColour );
					}
					else
					{
						// randomly choose another colour/number combination
						BtnTag.setText( mixMode? String.valueOf( middle ):"" );
						BtnTag.setBackgroundColor( btnColour );

						// the following can be done only after buttonX is in the layout
						BtnTag.setTextColor( diffColour  );
					}
				}
				
				BtnTag.setTextSize( TypedValue.COMPLEX_UNIT_PX,textSize );
				
				// add button to current row
				rowLayouts.get(row).addView( BtnTag );
				
				// need reference to the added button.
				buttonRows.get(row).add(curSize-1, rowLayouts.get(row).findViewWithTag( idx )); //when specifiy index, it's the insert function, not attach!!!!
				idx++;
			}

			// add one additional row of buttons
			// horizontal LinearLayout
			layout = new LinearLayout(this);

			layout.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0,1.0f));

			String ltag = "r".concat(String.valueOf(curSize-1));
			// we can refer to each layout through its tag
			layout.setTag( ltag );

			layout.setOrientation(LinearLayout.HORIZONTAL);
			// The new row's list sits at index curSize-1, after the existing curSize-1 rows.
			buttonRows.add(curSize-1, new ArrayList<Button>());
			for ( int col = 0; col < curSize; col++ )
			{
				BtnTag = new Button( this );
				//used to change odd color/value
				BtnTag.setBackgroundColor( oddColour );

				LinearLayout.LayoutParams bParam = new LinearLayout.LayoutParams(0, MATCH_PARENT,1.0f);
				bParam.setMargins(0, 0, 0, 0);
				BtnTag.setLayoutParams( bParam );
				// we can refer Button through its tag
				BtnTag.setTag( idx );
				BtnTag.setOnClickListener( this );

				if (idx == oddIndex)
				{
					if( !isColour )
					{
						BtnTag.setText( String.valueOf( oddMiddle ) );
						BtnTag.setBackgroundColor( diffColour );
						
						// the following can be done only after buttonX is in the layout
						BtnTag.setTextColor( oddColour );
					}
					else
					{
						// randomly choose another colour/number combination
						BtnTag.setText( mixMode? String.valueOf( middle ):"" );
						BtnTag.setBackgroundColor( oddColour );
						
						// the following can be done only after buttonX is in the layout
						BtnTag.setTextColor( diffColour  );
					}
				}
				else
				{
					// randomly choose another colour/number combination
					if( !isColour )
					{
						BtnTag.setText( String.valueOf( middle ) );
						BtnTag.setBackgroundColor( diffColour );
						
						// the following can be done only after buttonX is in the layout
						BtnTag.setTextColor( btnColour );
					}
					else
					{
						// randomly choose another colour/number combination
						BtnTag.setText( mixMode? String.valueOf( middle ):"" );
						BtnTag.setBackgroundColor( btnColour );
						
						// the following can be done only after buttonX is in the layout
						BtnTag.setTextColor( diffColour  );
					}
				}

				BtnTag.setTextSize( TypedValue.COMPLEX_UNIT_PX,textSize );

				// add button to current row
				layout.addView( BtnTag );
				// findViewWithTag matches tags with equals, and tags within a row are unique, so
				// the boxed idx finds the button just added.
				buttonRows.get(curSize-1).add(col, layout.findViewWithTag( idx )); //this is attach !!!!!
				idx++;
			}
			//add new row layout to main layout
			boardLayout.addView( layout );
			// then we can refer to each layout through its tag
			rowLayouts.add(curSize-1, boardLayout.findViewWithTag( ltag )); //attach
		} else if (diff == 0)
		{
			// board keeps its size: reassign values to the existing buttons
			idx = 0;
			for (int row = 0; row < curSize; row++ )
			{
				for (int col = 0; col < curSize; col++ )
				{
					if (idx == oddIndex)
					{
						// randomly choose another colour/number combination
						if( !isColour )
						{
							buttonRows.get(row).get(col).setText( String.valueOf( oddMiddle) );
							buttonRows.get(row).get(col).setBackgroundColor( diffColour );
							
							// the following can be done only after buttonX is in the layout
							buttonRows.get(row).get(col).setTextColor( oddColour );
						}
						else
						{
							// randomly choose another colour/number combination
							buttonRows.get(row).get(col).setText(mixMode? String.valueOf(middle):"");
							buttonRows.get(row).get(col).setBackgroundColor( oddColour );
							
							// the following can be done only after buttonX is in the layout
							buttonRows.get(row).get(col).setTextColor( diffColour );
						}
					} else
					{
						// randomly choose another colour/number combination
						if( !isColour )
						{
							buttonRows.get(row).get(col).setText( String.valueOf( middle) );
							buttonRows.get(row).get(col).setBackgroundColor( diffColour );

							// the following can be done only after buttonX is in the layout
							buttonRows.get(row).get(col).setTextColor( btnColour );
						}
						else
						{
							// randomly choose another colour/number combination
							buttonRows.get(row).get(col).setText(mixMode? String.valueOf(middle):"");
							buttonRows.get(row).get(col).setBackgroundColor( btnColour );

							// the following can be done only after buttonX is in the layout
							buttonRows.get(row).get(col).setTextColor( diffColour );
						}
					}
					buttonRows.get(row).get(col).setTextSize( TypedValue.COMPLEX_UNIT_PX,textSize );
					idx++;
				}
			}
			// A repaint keeps every view and tag, so nothing after the branches is needed.
			boardSize = curSize;
			return;
		}
		else
		{
			// Full build. The first curSize row lists and row layouts are inserted at index row
			// and col, so buttonRows.get(row).get(col) addresses the new buttons.
			for (int row = 0; row < curSize; row++ )
			{
				s = "r".concat(String.valueOf(row));
				layout = new LinearLayout( this );
				layout.setLayoutParams( new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1.0f) );
				// used to refer to each layout
				layout.setTag( s );
				//horizontal LinearLayout
				layout.setOrientation(LinearLayout.HORIZONTAL);
				buttonRows.add(row, new ArrayList<Button>());
				for (int col = 0; col < curSize; col++)
				{
					BtnTag = new Button( this );
					//used to change odd color/value
					BtnTag.setBackgroundColor( oddColour );
					LinearLayout.LayoutParams bParam = new LinearLayout.LayoutParams(0, MATCH_PARENT, 1.0f);
					bParam.setMargins(0, 0, 0, 0);
					BtnTag.setLayoutParams( bParam );
					// we can refer Button through its tag
					BtnTag.setTag( idx );
					BtnTag.setOnClickListener( this );

					if (idx == oddIndex)
					{
						if( !isColour )
						{
							BtnTag.setText( String.valueOf( oddMiddle ) );
							BtnTag.setBackgroundColor( diffColour );
							// the following can be done only after buttonX is in the layout
							BtnTag.setTextColor( oddColour );
						}
						else
						{
							// randomly choose another colour/number combination
							BtnTag.setText( mixMode? String.valueOf( middle ):"" );
							BtnTag.setBackgroundColor( oddColour );
							// the following can be done only after buttonX is in the layout
							BtnTag.setTextColor( diffColour  );
						}
					}
					else
					{
						// randomly choose another colour/number combination
						if( !isColour )
						{
							BtnTag.setText( String.valueOf( middle ) );
							BtnTag.setBackgroundColor( diffColour );
							// the following can be done only after buttonX is in the layout
							BtnTag.setTextColor( btnColour );
						}
						else
						{
							// randomly choose another colour/number combination
							BtnTag.setText( mixMode? String.valueOf( middle ):"" );
							BtnTag.setBackgroundColor( btnColour );
							// the following can be done only after buttonX is in the layout
							BtnTag.setTextColor( diffColour  );
						}
					}

					BtnTag.setTextSize( TypedValue.COMPLEX_UNIT_PX,textSize );
					
					// add button to current row
					layout.addView( BtnTag );
					buttonRows.get(row).add(col, layout.findViewWithTag( idx )); //when specifiy index, it's the insert function, not attach!!!!
					idx++;
				}
				boardLayout.addView( layout );
				// then we can refer to each layout through its tag
				rowLayouts.add(row, boardLayout.findViewWithTag( s )); //attach
			}
		}

		boardSize = curSize;
	}

	private void resetGame()
	{
		// before re-building the board, remove all the rows
		boardLayout.removeAllViews();
		// Resetting boardSize to 0 sends the next buildBoard into the full-build branch. This must
		// match the removeAllViews above, which empties the board.
		boardSize = 0;
		// cancel the running count down timer
		if ( countDownTimer != null)
		{
			countDownTimer.cancel();
			countDownTimer = null;
		}
		score = initialScore;
		//reset button text
		scoreButton.setText( String.valueOf(score) );
		//reset timer text
		timerText.setText( "0" );
		startNewGame();
	}

	private void startNewGame()
	{
		gridSize = initialGridSize;
		colourMargin = initialColourMargin;

		channel = 1;

		random = new Random( Calendar.getInstance().getTimeInMillis() );

		int r = Math.abs( random.nextInt(256 - colourMargin*2) ) + colourMargin;
		int g = Math.abs( random.nextInt(256 - colourMargin*2) ) + colourMargin;
		int b = Math.abs( random.nextInt(256 - colourMargin*2) ) + colourMargin;

		oddTag = Math.abs(random.nextInt() % (gridSize*gridSize));

		stage = 1;

		int sign = Math.abs( random.nextInt() ) % 2 == 0? colourMargin:0 - colourMargin;

		// reference to Timer TextView
		timerText = findViewById( R.id.idOOOTimerText );
		// initially, fixed at 60s
		timerText.setText( "60s" );
		// reference to button which displays the current score
		scoreButton = findViewById( R.id.idOOOScoreButton );
		buildBoard(gridSize,r,g,b,sign,channel,oddTag);
	}

	private void applyPenalty()
	{
		// A wrong click or a hint costs gridSize, while a right click earns 2*gridSize (on 6x6:
		// +12 or -6). The score can go below zero.
		score -= gridSize;
		scoreButton.setText( String.valueOf(score) );
	}

	private void startTimer()
	{
		// The null check makes this a no-op while a game is running, so calling it on every click
		// starts the clock only on the first. The timer is cleared on dialog confirmation, on
		// reset and in onDestroy.
		if ( countDownTimer == null)
		{
			// show initial value
			scoreButton.setText( String.valueOf(score) );

			countDownTimer = new CountDownTimer(gameDurationMs,tickIntervalMs )
			{
				// millisLeft/1000 is integer division, so 59999 ms left shows "59s".
				@Override public void onTick(long millisLeft)
				{
					// show countdown in seconds
					// divided by "1000" because time in milliseconds
					String s = String.valueOf( Math.round(millisLeft/1000)) + "s";
					// displaying the sec left in the timer text view
					timerText.setText( s );
				} // onTick

				@Override public void onFinish()
				{
					RankingResult ranking = null;
					ArrayList<ScoreEntry> entries;
					String msg;

					if( mixMode) entries = mixScores;
					else if ( colourMode) entries = colourScores;
					else entries = numberScores;

					ranking = rankWithScore( entries );

					//if the new score made it into the list
					if( ranking != null)
					{
						// The list is refilled in place so the colourScores, numberScores or
						// mixScores field keeps pointing at the same list that onStop saves.
						entries.clear();
						entries.addAll(ranking.entries);
						ranking.entries = null;
					}

					msg = ranking != null? (
							getString(R.string.strYay)+
									ranking.rank + " : " + score + "\n\n" +
									ranking.rankText) :
							(getString(R.string.strYourScore)+" : "+score);

					// duration has expired,
					// popup a messagebox to show the current score,
					//      and start a new game once confirmed
					dismissDialogs();
					scoreDialog = new AlertDialog.Builder(OddOneOutActivity.this,android.R.style.Theme_Holo_Light_Dialog)
							.setTitle("Score")
							.setMessage(msg)
							.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
							{
								@Override public void onClick(DialogInterface dialog, int which)
								{
									countDownTimer = null;
									score = initialScore;
									scoreButton.setText( "0" );
									// close the dialog
									dialog.dismiss();
									resetGame();
								}
							})
							.setIcon(android.R.drawable.ic_dialog_info)
							.setCancelable(false)
							.show();
					// The message view and positive button exist only after show(), so the styling
					// has to come after it.
					TextView messageText = scoreDialog.findViewById(android.R.id.message);
					messageText.setTypeface(Typeface.SERIF,Typeface.ITALIC);
					messageText.setTextColor(getResources().getColor(R.color.colorPrimary));
					messageText.setTextSize(12);
					//dialog button
					scoreDialog.getButton( DialogInterface.BUTTON_POSITIVE).setTextColor( getResources().getColor(R.color.colorAccent));
				} // onFinish
			}.start();
		} // if
	} // startTimer()

	private void loadPreferences()
	{
		//map holds values saved in config file
		Map<String,?> entries = getSharedPreferences("UserInfo", MODE_PRIVATE).getAll();
		ScoreEntry newEntry;

		// Entries are read from index 0 and stop at the first missing index, so a gap hides all
		// later entries. Keys must match those written in onStop.
		for(int idx = 0; idx < maxHistorySize; idx++)
		{
			if( entries.containsKey("OOOCOLOURSCORE"+String.valueOf(idx)) )
			{
				newEntry = new ScoreEntry();
				newEntry.score = (String)entries.get( "OOOCOLOURSCORE"+String.valueOf(idx) );
				newEntry.dateTime = (String)entries.get("OOOCOLOURDATETIME"+String.valueOf(idx));
				colourScores.add(newEntry);
			} else break;
		}

		for(int idx = 0; idx < maxHistorySize; idx++)
		{
			if( entries.containsKey("OOONUMBERSCORE"+String.valueOf(idx)) )
			{
				newEntry = new ScoreEntry();
				newEntry.score = (String)entries.get( "OOONUMBERSCORE"+String.valueOf(idx) );
				newEntry.dateTime = (String)entries.get("OOONUMBERDATETIME"+String.valueOf(idx));
				numberScores.add(newEntry);
			} else break;
		}

		for(int idx = 0; idx < maxHistorySize; idx++)
		{
			if( entries.containsKey("OOOMIXSCORE"+String.valueOf(idx)) )
			{
				newEntry = new ScoreEntry();
				newEntry.score = (String)entries.get( "OOOMIXSCORE"+String.valueOf(idx) );
				newEntry.dateTime = (String)entries.get("OOOMIXDATETIME"+String.valueOf(idx));
				mixScores.add(newEntry);
			} else break;
		}

		// With no saved mode, colour mode is the default and mix mode is off.
		if( entries.containsKey("COLOUR") )
			colourMode = (boolean)entries.get( "COLOUR");
		else colourMode = true;

		if( entries.containsKey("MIX") )
			mixMode = (boolean)entries.get( "MIX");
		else mixMode = false;

		// colourMode takes precedence over mixMode when setting the radio buttons.
		if ( colourMode)
		{
			((RadioButton)findViewById( R.id.idOOOColourButton )).setChecked( true );
			((RadioButton)findViewById( R.id.idOOONumberButton )).setChecked( false );
			((RadioButton)findViewById( R.id.idOOOMixButton )).setChecked( false );
		} else
		{
			((RadioButton)findViewById( R.id.idOOOColourButton )).setChecked( false );
			if ( mixMode)
			{
				((RadioButton)findViewById( R.id.idOOONumberButton )).setChecked( false );
				((RadioButton)findViewById( R.id.idOOOMixButton )).setChecked( true );
			}else
			{
				((RadioButton)findViewById(R.id.idOOONumberButton)).setChecked(true);
				((RadioButton)findViewById( R.id.idOOOMixButton )).setChecked( false );
			}
		}
	}

	private class ScoreEntry
	{
		String score;
		String dateTime;
	}

	private class RankingResult
	{
		String rankText;
		int rank;
		ArrayList<ScoreEntry> entries;
	}

	/**
	 * Returns null when the current score does not make the top maxHistorySize; otherwise returns
	 * the trimmed list, the 1-based rank and the formatted table. The sort is stable and the new
	 * entry is added last, so a score tying an existing one ranks below it. On a full list whose
	 * lowest score is 30, a new 30 is dropped.
	 */
	private RankingResult rankWithScore(ArrayList<ScoreEntry> entries)
	{
		ArrayList<ScoreEntry> newEntries = new ArrayList<>( entries );
		int oldSize = entries.size();

		int rank;
		// new entry for the current score
		ScoreEntry entry = new ScoreEntry();

		entry.score = String.valueOf(score);
		Calendar c = Calendar.getInstance();
		// A fixed locale keeps the saved date text independent of the device locale.
		entry.dateTime = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.CHINA).format(c.getTime());

		newEntries.add(entry);
		//sort by score in descending order: biggest score at the front of the list
		Collections.sort(newEntries, new Comparator<ScoreEntry>()
		{
			public int compare(ScoreEntry o1, ScoreEntry o2) {
				// Scores are stored as strings and compared as integers, so "100" sorts above
				// "85".
				int n1 = Integer.parseInt(o1.score);
				int n2 = Integer.parseInt(o2.score);
				if( n1 > n2) return -1;
				else if(n1 < n2 ) return 1;
				return 0;
			}
		});

		//if there are "maxHistorySize" entires in the list, remove the last entry
		if(oldSize == maxHistorySize) newEntries.remove(maxHistorySize);
		// ScoreEntry does not override equals, so indexOf finds this exact object, or -1 if it was
		// the entry trimmed off.
		rank = newEntries.indexOf(entry);
		if(rank == -1) return null;
		RankingResult ranking = new RankingResult();
		ranking.entries = newEntries;
		ranking.rank = rank + 1;
		ranking.rankText = formatScores(newEntries, ranking.rank);
		return ranking;
	}

	/**
	 * Lines are numbered from 1, with scores right-aligned to width 4, and the line equal to
	 * target is marked "**". A target of 0 marks no line.
	 */
	private static String formatScores(ArrayList<ScoreEntry> entries, int target)
	{
		String s = "";
		int i = 1;
		for(ScoreEntry e : entries)
		{
			if( i == target)
				s += i + ". " + String.format(Locale.CHINESE, "%4s", e.score) + "    " + e.dateTime + "  **" + "\n";
			else
				s += i + ". " + String.format(Locale.CHINESE, "%4s", e.score) + "    " + e.dateTime + "\n";
			i++;
		}
		return s;
	}

   /* * called ONCE, when Activity is created . */
	@Override public void onCreate(Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if( getSupportActionBar() != null)
		{
			getSupportActionBar().hide();
		}
		//hide the notification bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_odd_one_out);

		App application = (App)getApplication();
		application.attachAdView( findViewById( R.id.idAdGame ) );

		//add listener to adview and do further processing if failed or not
		application.adView.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded()
			{
				//reset information show counter back to zero
				infoShowCount = 0;
				warnOnAdFail = false;
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				// An internal error is counted only until an ad has loaded, a network error is
				// always counted, and any other code is ignored.
				if(errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR && warnOnAdFail)
					;
				else if(errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR)
					;
				else
				{
					//other error codes are ignored
					return;
				}

				infoShowCount++;
				if(infoShowCount > 1)
				{
					infoDialog = new AlertDialog.Builder(OddOneOutActivity.this)
							.setTitle("Information")
							.setMessage( getString( R.string.strNoAd ) )
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
							{
								// Leaving this way returns RESULT_CANCELED, which distinguishes it
								// from the RESULT_OK of the Back button.
								@Override public void onClick(DialogInterface dialog, int which)
								{
									//allow exit with 'Back' button
									infoDialog.setCancelable(true);
									//supply a return code to previous activity
									setResult(RESULT_CANCELED);
									finish();
								}
							})
							.setCancelable(false)
							.show();
				}
			}
		});

		colourScores = new ArrayList<>();
		numberScores = new ArrayList<>();
		mixScores = new ArrayList<>();
		boardSize = 0;
		// gets the width and height of the screen
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		//loads everything from local file where score is saved
		loadPreferences();

		// This must be set before startNewGame, because buildBoard adds rows to it.
		// loadPreferences must also run first, because buildBoard reads colourMode and mixMode.
		boardLayout = findViewById( R.id.idOOOLinearLayoutBottom );

		// initially display the starting grid on the screen
		startNewGame();
	}
	
	@Override public void onDestroy()
	{
		super.onDestroy();

		if (countDownTimer != null)
		{
			countDownTimer.cancel();

			// important, otherwise, when the user click "RETURN" button
			// after popping up a messagebox to show the final score,
			// we still have a timer running in the background,
			// when user later enter menu.
			countDownTimer = null;
		}
		//dismiss all dialogs that have not been dismissed/responded
		dismissDialogs();
	}

	private void dismissDialogs()
	{
		if( infoDialog != null && infoDialog.isShowing())
			infoDialog.dismiss();
		if( scoreDialog != null && scoreDialog.isShowing() )
			scoreDialog.dismiss();
		if( highScoreDialog != null && highScoreDialog.isShowing())
			highScoreDialog.dismiss();
	}

	public void doHint(View v)
	{
		applyPenalty();
		startTimer();
		int colour, delay;
		Runnable r;
		// Tags are unique across the board, so this finds the single odd button.
		Button button = boardLayout.findViewWithTag( oddTag );
		if(colourMode)
		{
			colour = ((ColorDrawable)button.getBackground()).getColor();
			// setBackgroundColor leaves a ColorDrawable, which the cast above relies on. XOR with
			// 0x101010 flips the 16s bit of each colour component and leaves alpha alone, e.g.
			// 0xFF646464 becomes 0xFF747474. The original colour is restored after 100 ms.
			button.setBackgroundColor(colour^0x101010);
			delay = 100;
			r = new Runnable() {
				@Override
				public void run() {
					button.setBackgroundColor(colour);
				}
			};
		} else
		{
			float tSize = button.getTextSize();
			// Number hint: the odd button's text shrinks to 1% of its size for 500 ms.
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX,0.01f*tSize);
			delay = 500;
			r = new Runnable()
			{
				@Override public void run()
				{
					button.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSize);
				}
			};
		}
		button.postDelayed(r, delay);
	}

	public void doSelect(View view)
	{
		switch(view.getId())
		{
			case R.id.idOOOColourButton:
				((RadioButton)findViewById( R.id.idOOONumberButton )).setChecked( false );
				((RadioButton)findViewById( R.id.idOOOMixButton )).setChecked( false );
				mixMode = false;
				colourMode = true;
				break;
			case R.id.idOOONumberButton:
				((RadioButton)findViewById( R.id.idOOOColourButton )).setChecked( false );
				((RadioButton)findViewById( R.id.idOOOMixButton )).setChecked( false );
				mixMode = colourMode = false;
				break;
			case R.id.idOOOMixButton:
				((RadioButton)findViewById( R.id.idOOOColourButton )).setChecked( false );
				((RadioButton)findViewById( R.id.idOOONumberButton )).setChecked( false );
				mixMode = true;
				colourMode = false;
				break;
		}
		// Any mode change discards the current game and its timer.
		resetGame();
	}

	public void doShowScore(View view)
	{
		String message;
		message = getString( R.string.strColourHighScore ) + "\n\n" + formatScores(colourScores,0) +
				"\n\n" + getString( R.string.strNumberHighScore ) +
				"\n\n" + formatScores(numberScores,0) +
				"\n\n" + getString( R.string.strMixHighScore ) +
				"\n\n" + formatScores(mixScores,0);

		dismissDialogs();
		highScoreDialog = new AlertDialog.Builder(this,android.R.style.Theme_Holo_Light_Dialog)
				.setTitle("High Score")
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override public void onClick(DialogInterface dialog, int which)
					{
						// close the dialog
						dialog.dismiss();
					}
				})
				.setIcon(android.R.drawable.ic_dialog_info)
				.setCancelable(false)
				.show();
		TextView messageText = highScoreDialog.findViewById(android.R.id.message);
		messageText.setTypeface(Typeface.SERIF,Typeface.BOLD_ITALIC);
		messageText.setTextSize(12);
		messageText.setTextColor(getResources().getColor(R.color.colorPrimary));
		//dialog button
		highScoreDialog.getButton( DialogInterface.BUTTON_POSITIVE).setTextColor( getResources().getColor(R.color.colorAccent));
	}

	@Override
	public void onStop()
	{
		super.onStop();

		int i;
		int len;
		// The lists never hold more than maxHistorySize entries, because rankWithScore trims them.
		SharedPreferences.Editor editor = getSharedPreferences("UserInfo", MODE_PRIVATE).edit();

		//only up to maxHistorySize
		len = colourScores.size();
		for(i = 0; i < len; i++)
		{
			editor.putString( "OOOCOLOURSCORE"+String.valueOf(i), colourScores.get(i).score );
			editor.putString( "OOOCOLOURDATETIME"+String.valueOf(i), colourScores.get(i).dateTime );
		}

		//only up to maxHistorySize
		len = numberScores.size();
		for(i = 0; i < len; i++)
		{
			editor.putString( "OOONUMBERSCORE"+String.valueOf(i), numberScores.get(i).score );
			editor.putString( "OOONUMBERDATETIME"+String.valueOf(i), numberScores.get(i).dateTime );
		}

		//only up to maxHistorySize
		len = mixScores.size();
		for(i = 0; i < len; i++)
		{
			editor.putString( "OOOMIXSCORE"+String.valueOf(i), mixScores.get(i).score );
			editor.putString( "OOOMIXDATETIME"+String.valueOf(i), mixScores.get(i).dateTime );
		}

		editor.putBoolean( "COLOUR",colourMode );
		editor.putBoolean( "MIX",mixMode);
		//settings saved, close it
		editor.apply();
	}
}
