/*
 * Draws a 9 by 9 ball board with a row of three upcoming balls, the score and the difficulty
 * beneath it, and turns taps into cell selections and ball moves. All game state comes from the
 * GameActivity context: onDraw reads cells, upcoming balls, score and difficulty through it, and
 * selectCell asks it which cells are empty and to move a ball. onSizeChanged must run before
 * drawing or touch handling, because it sets the cell size that cellRect and the touch-to-cell
 * mapping divide by. The selected cell is saved and restored across instance-state cycles.
 */
package ro.quarivel.alignit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import ro.quarivel.alignit.engine.BallColors;
import ro.quarivel.alignit.engine.ColorCounter;

/**
 * BoardView
 */
public final class BoardView extends View
{

	/**
	 * Selected cell data
	 * _selx and _sely - position
	 * _selRect - rectangle for selection
	 */
	private int _selX = -1;
	/**
	 * A value of -1 in either coordinate means nothing is selected, and selectCell then treats the
	 * next tap as a new selection.
	 */
	private int _selY = -1;
	private final Rect _selRect = new Rect();


	/**
	 * Width and height of a single element in board
	 */
	private float _rectWidth;
	/**
	 * Both sizes are set to the same value, one ninth of the shorter view side, in onSizeChanged,
	 * and stay 0 until it runs.
	 */
	private float _rectHeight;

	/**
	 * Parent activity that allows basic interaction with the underlying logic.
	 */
	private final GameActivity _parent;

	/**
	 * The context must be a GameActivity, or the cast below throws a ClassCastException.
	 */
	public BoardView(Context context)
	{
		super(context);

		/**
		 * Activity launched represents the parent activity.
		 */
		_parent = (GameActivity) context;

		/**
		 * Custom focus on this view.
		 */
		setFocusable(true);
		setFocusableInTouchMode(true);
		// A fixed id is needed because Android only saves and restores instance state for views
		// that have an id.
		setId(42);
	}

	/**
	 * An empty rectangle makes the selection highlight in onDraw cover nothing.
	 */
	private void clearSelection()
	{
		_selRect.set(0, 0, 0, 0);
		_selX = -1;
		_selY = -1;
	}

	//TODO: looks like a controller which has nothing to do here.
	private void selectCell( int sx, int sy )
	{

        // Invalidating before the rectangle changes repaints the area of the previous highlight.
        invalidate(_selRect);

		// Clamping keeps taps past the board edge on the last row or column, so a tap mapped to
		// column 11 becomes column 8.
		sx = Math.min(Math.max(sx, 0), 8);
		sy = Math.min(Math.max(sy, 0), 8);

		// The tap reselects when nothing is selected, when the same cell is tapped again, when the
		// tapped cell holds a ball or when the selected cell is empty; only a tap on an empty cell
		// while an occupied cell is selected tries a move.
		if (_selX == -1 || _selY == -1 || _selX == sx && _selY == sy || !_parent.isEmpty(sx, sy) || _parent.isEmpty(_selX, _selY) )
		{
            _selX = sx;
            _selY = sy;
            Rect myRectangle = new Rect();
            cellRect(_selX, _selY, myRectangle);

			// For a second tap on the selected cell the old rectangle equals the new one, so the
			// selection is switched off instead.
			if ( _selRect.contains( myRectangle ) )
				clearSelection();
			else
				_selRect.set( myRectangle.left, myRectangle.top, myRectangle.right, myRectangle.bottom );
		}
		else
		{
			// moveBall decides whether the move is allowed; if it refuses, the selection stays and
			// the whole view shakes.
			if ( _parent.moveBall(_selX, _selY, sx, sy) )
				clearSelection ();
			else
			{
				Log.d("FiveOrMore", "should shake ");
				startAnimation(AnimationUtils.loadAnimation(_parent, R.anim.shake));
			}
		}

        // The first call repaints the new highlight and the second redraws the whole view, since a
        // move changes cells outside the selection.
        invalidate(_selRect);
        invalidate();
	}

	/**
	 * Writes into the caller's Rect rather than returning one, inset by 3 px on each side so
	 * neighbouring balls do not touch; with 100 px cells, cell (1, 0) gives left 103, top 3, right
	 * 197, bottom 97.
	 */
	private void cellRect( int x, int y, Rect r )
	{
		int _spaceBetweenCircles = 3;
		r.set( (int)(x * _rectWidth) + _spaceBetweenCircles, (int)(y * _rectHeight) + _spaceBetweenCircles, (int)(x * _rectWidth + _rectWidth) - _spaceBetweenCircles, (int)(y * _rectHeight + _rectHeight) - _spaceBetweenCircles );
	}

	@Override
	protected final void onDraw( Canvas canvas )
	{
		// The board is a square of the shorter side; the space below it holds the upcoming balls,
		// score and difficulty.
		int w = getWidth(), h = getHeight();

		/**
		 * Make board exactly fit the smaller of width and height
		 */
		if( w < h )
			h = w;
		else
			w = h;

		/**
		 * Background
		 */
		Paint background = new Paint();
		background.setColor(this.getResources().getColor(R.color.puzzle_background));
		this.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.grid_back));

		/**
		 * Dark lines
		 */
		Paint dark = new Paint();
		dark.setColor(this.getResources().getColor(R.color.puzzle_dark));
		dark.setStrokeWidth(4);

		/**
		 * Hilite lines
		 */
		Paint hilite = new Paint();
		hilite.setColor(this.getResources().getColor(R.color.puzzle_hilite));
		hilite.setStrokeWidth(3);

		/**
		 * Drawing the dark and hilite lines
		 */
        for ( int i = 1; i <= 9; i++ )
		{
			/**
			 * Horizontal lines
			 */
			canvas.drawLine( 0, i * _rectHeight, h, i * _rectHeight, dark );
			// The 3 px hilite stroke over the 4 px dark one leaves a thin dark edge along each
			// side of every grid line.
			canvas.drawLine( 0, i * _rectHeight, h, i * _rectHeight, hilite );

			/**
			 * Vertical lines
			 */
			canvas.drawLine( i * _rectWidth, 0, i * _rectWidth, w, dark );
			canvas.drawLine( i * _rectWidth, 0, i * _rectWidth, w, hilite );

		}

		/**
		 * Draw the balls
		 */
		Paint foreground = null;
		int _spaceBetweenCircles = 3;
		// Half a cell is the radius; the 3 px subtracted when drawing matches the inset in
		// cellRect.
		float _radius = _rectWidth / 2;
		Rect r = new Rect();
        for ( int y = 0; y < 9; y++ )
			for ( int x = 0; x < 9; x++ )
			{
				cellRect( y, x, r );
				foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
                foreground.setAntiAlias(true);
                foreground.setColor(this.getResources().getColor(BallColors.colorResource(_parent.getCell(y, x))));

                // A cell value of 9 is drawn as a pie with one equal slice per colour of the
                // current difficulty, such as 360 / 5 = 72 degrees each on NORMAL.
                if ( _parent.getCell(y, x) == 9 )
				{
                    foreground.setStyle(Paint.Style.FILL_AND_STROKE);
                    foreground.setStrokeWidth(0.00001f);

                    int _degrees = 360 / ColorCounter.getColorCount(_parent.getDifficulty());

					for ( int i = 1; i <= ColorCounter.getColorCount(_parent.getDifficulty()); i++ )
					{
                        foreground.setColor(this.getResources().getColor(BallColors.colorResource(i)));

                        if (foreground.getColor() == background.getColor())
                            foreground.setColor(Color.TRANSPARENT);

                        canvas.drawArc(new RectF(r), (i - 1) * _degrees, _degrees, true, foreground);

					}
				}
                else
				{
                    foreground.setStyle(Paint.Style.FILL_AND_STROKE);
                    foreground.setStrokeWidth(0.05f);

				    // Empty cells (value 0) map to the background colour in BallColors, so they
				    // become transparent and only balls are painted.
				    if ( foreground.getColor() == background.getColor() )
                        foreground.setColor(Color.TRANSPARENT);

					canvas.drawCircle(r.exactCenterX() + 0.5f, r.exactCenterY() + 0.5f, _radius - _spaceBetweenCircles, foreground);
				}

			}

		Paint selectionPaint = new Paint();
		selectionPaint.setColor(this.getResources().getColor(R.color.puzzle_selected));
		// Drawn after the balls so the highlight lies on top of the selected ball.
		canvas.drawRect(_selRect, selectionPaint);

        //TODO: look for a more dynamic solution
        float x = _radius * 1.5f;
        // Expects at least three digit characters; subtracting '0' turns '0'..'9' into 0..9.
        String _nextBalls = _parent.getNextState();

        // Each preview slot is 2x wide below the board at w + 5, with x = 1.5 radii, so slot i is
        // centred near 2 + (2i + 1) x.
        for ( int i = 0; i < 3; i++ )
        {
            foreground = new Paint(Paint.ANTI_ALIAS_FLAG);

            // A preview value of 9 uses the same pie drawing as on the board, inside an oval
            // covering slot i.
            if ( _nextBalls.charAt(i) - '0' == 9 )
            {
                foreground.setStyle(Paint.Style.FILL_AND_STROKE);
                foreground.setStrokeWidth(0.00001f);

                RectF _oval = new RectF(1 + (i + 1) * x * 2 - (2 * x), w + 5, 2 + (i + 1) * (x * 2), w + (2 * x) + 5);
                int _degrees = 360 / ColorCounter.getColorCount(_parent.getDifficulty());

                for ( int pieSlice = 1; pieSlice <= ColorCounter.getColorCount(_parent.getDifficulty()); pieSlice++ )
                {
                    foreground.setColor(this.getResources().getColor(BallColors.colorResource(pieSlice)));
                    canvas.drawArc(_oval, (pieSlice - 1) * _degrees, _degrees, true, foreground);
                }
            }
            else
            {
                foreground.setColor(this.getResources().getColor(BallColors.colorResource(_nextBalls.charAt(i) - '0')));

                foreground.setStrokeWidth(2);
				canvas.drawCircle(2 + (i + 1) * x * 2 - x, w + x + 5, x - 1, foreground);
            }
        }

        // The paint left from the last preview ball is reused for the text, so only the settings
        // below change.
        foreground.setColor(Color.RED);
		foreground.setTextSize(45);
		foreground.setStrokeWidth(5);
		foreground.setStyle(Paint.Style.STROKE);
        // Metrics are read before the typeface changes, so they describe the default typeface at
        // size 45.
        Paint.FontMetrics fontMetrics = foreground.getFontMetrics();

        foreground.setTypeface(Typeface.createFromAsset(_parent.getAssets(),"fonts/Quadranta-Bold.otf"));
        String score = _parent.getScore() + "";

        float heightValueForScoreText = w + 5 + x + 50;

        // The score starts just after the third preview slot, which ends at 6x, plus a 29 px gap.
        float  firstNumberFromTheLeft = (3 * x * 2) + 29;

        // Ascent is negative, so adding ascent plus descent moves the baseline up from
        // heightValueForScoreText.
        canvas.drawText(score, firstNumberFromTheLeft, heightValueForScoreText + fontMetrics.ascent + fontMetrics.descent, foreground);

        foreground.setTextSize(70);

        String difficulty = _parent.getDifficulty() + "";

        float firstNumberFromTheLeftDifficulty = 1;

        // Concatenating the enum with an empty string draws its constant name, such as NORMAL, at
        // the left edge below the score.
        canvas.drawText(difficulty, firstNumberFromTheLeftDifficulty, w + (4 * x) + 20, foreground);

    }

	@Override
	protected final void onRestoreInstanceState(Parcelable state)
	{
		Log.d("FiveOrMore", "onRestoreInstanceState");
		// The state is expected to be the Bundle built in onSaveInstanceState.
		Bundle bundle = (Bundle) state;
		// -1 was saved when nothing was selected, and then nothing is selected again.
		if ( bundle.getInt("selX") != -1 )
			selectCell(bundle.getInt("selX"), bundle.getInt("selY"));
		// The superclass gets back the exact Parcelable it produced, unwrapped from the bundle.
		super.onRestoreInstanceState(bundle.getParcelable("viewState"));
	}

	@Override
	protected final Parcelable onSaveInstanceState()
	{
		Parcelable superstate = super.onSaveInstanceState();
		Log.d("FiveOrMore", "onSaveInstanceState");
		// Selection and superclass state travel in one Bundle under the keys that
		// onRestoreInstanceState reads.
		Bundle bundle = new Bundle();
		bundle.putInt("selX", _selX);
		bundle.putInt("selY", _selY);
		bundle.putParcelable("viewState", superstate);
		return bundle;
	}

	@Override
	protected final void onSizeChanged( int w, int h, int oldw, int oldh )
	{
		int _boardSize = 0;

		if (w > h)
			_boardSize = h;
		else
			_boardSize = w;

		// Both sizes come from the shorter side so cells stay square; a 1080 by 1920 view gives
		// 120 px cells.
		_rectWidth = _boardSize / 9f;
		_rectHeight = _boardSize / 9f;

        w = h = _boardSize;

		// The highlight rectangle is rebuilt at the new cell size so it still covers the selected
		// cell.
		cellRect( _selX, _selY, _selRect );
		Log.d( "FiveOrMore", "onSizeChanged: width " + _rectWidth + ", height " + _rectHeight );
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public final boolean onTouchEvent( MotionEvent event )
	{
		// Only ACTION_DOWN selects; move and up events go to the default handling.
		if (event.getAction() != MotionEvent.ACTION_DOWN)
			return super.onTouchEvent(event);
		// Dividing by the cell size turns pixels into a column and row, so x = 250 with 120 px
		// cells gives column 2.
		selectCell((int) (event.getX() / _rectWidth), (int) (event.getY() / _rectHeight));
		return true;
	}
}
