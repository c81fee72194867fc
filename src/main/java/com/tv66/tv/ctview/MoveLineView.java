/*
 * Draws a three-step indicator made of three circles joined by two lines, with a white progress
 * part over the grey second line, a marker bitmap and a label under each step. setMaxLengh sets
 * each line's length, which is 0 until it is called. setLengh moves the marker along the second
 * line and flags the end once progress reaches that length; after the end, the value from
 * setMoveLengh places the marker.
 */
package com.tv66.tv.ctview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.tv66.tv.R;

import java.io.InputStream;

// 自定义图标
public class MoveLineView extends View {

	 private int max_lengh;
	 private int progress;//当前进度值
	 private int Mpoint_x = 6;
	 private boolean isEnd = false;
	 /**
	  * Initialised while max_lengh is still 0, so it starts at 0.
	  */
	 private int lengh = max_lengh;
	 private Paint paint = new Paint();
	 
	 private int CIRCLE_REDIUS = 13;
	 private int START_Y = 75;
	 private int START_X = 55;
	 private int STROKE = 8;
	 private int TEXT_START_Y = START_Y +50;
	     
	 public MoveLineView(Context context, AttributeSet attrs)
	  {
	   super(context, attrs);
	  }
	    
	   public void setMaxLengh(int max){
	    max_lengh = max;  
	   }
	    
	   public void setLengh(int progress){
	    this.progress = progress;
	
	    // Progress is clamped to the line length, and reaching that length sets isEnd, which makes
	    // onDraw place the marker by lengh; nothing resets isEnd.
	    if(this.progress >= max_lengh){
	     this.progress = max_lengh;
	     isEnd = true;
	    }   
	    postInvalidate();
	   }
	    

	   public void setMoveLengh(int lengh){
	    this.lengh = lengh; 

	    if(this.lengh >= max_lengh+CIRCLE_REDIUS*2){ 
	     lengh = max_lengh+CIRCLE_REDIUS*2; 
	    }    
	    postInvalidate();
	   }
	    
	   public boolean getEndStatus(){
	    return isEnd;
	   }
	   
	   protected void onDraw(Canvas canvas) 
	   {
		   super.onDraw(canvas);
		   canvas.save();
		   
		   paint.setColor(Color.WHITE); 
		   paint.setAntiAlias(true);
		   paint.setStyle(Style.FILL); 

		   paint.setStrokeWidth(STROKE); 
		   
		   // The grey paint marks what is not yet reached: the background of the second line and
		   // the last circle.
		   Paint gray_paint = new Paint();
		   gray_paint.setColor(getResources().getColor(R.color.gray_point)); 
		   gray_paint.setAntiAlias(true);
		   gray_paint.setStyle(Style.FILL); 
		   gray_paint.setStrokeWidth(STROKE); 
		   
		   Paint text_paint = new Paint();
		   text_paint.setColor(Color.WHITE); 
		   text_paint.setAntiAlias(true);
		   text_paint.setStyle(Style.FILL); 
		   text_paint.setStrokeWidth(STROKE); 
		   text_paint.setTextSize(30f);
		   
		   //画上第一个圈
		   canvas.drawCircle(START_X,START_Y, CIRCLE_REDIUS, paint);
		   
		   //画上第一条线 
		   canvas.drawLine(START_X + CIRCLE_REDIUS + 2,
				   START_Y, 
				   START_X +max_lengh + CIRCLE_REDIUS + 2,
				   START_Y, 
				   paint);
		   
		   //画中间圈
		   canvas.drawCircle(START_X +max_lengh +CIRCLE_REDIUS*2 + 4, START_Y, CIRCLE_REDIUS, paint);
		   
		   //画第2条线暗颜色的
		   canvas.drawLine(START_X + max_lengh + CIRCLE_REDIUS*3 + 6,
				   START_Y, 
				   START_X + max_lengh*2 + CIRCLE_REDIUS*3 + 6,
				   START_Y, 
				   gray_paint);
		
		   //画第2条线白色的进度部分
		   canvas.drawLine(START_X + max_lengh + CIRCLE_REDIUS*3 + 6, 
				   START_Y, 
				   START_X + max_lengh + CIRCLE_REDIUS*3 + 6 + progress,
				   START_Y,
				   paint);
		    
		   //画第三个圈
		   canvas.drawCircle(START_X +max_lengh*2 +CIRCLE_REDIUS*4 + 8 ,START_Y, CIRCLE_REDIUS, gray_paint);
		    
		   // With CIRCLE_REDIUS 13 and max_lengh 200, the first line runs from 70 to 270, the
		   // middle circle is centred at 285, the second line runs from 300 to 500 and the last
		   // circle is centred at 515; before the end, the marker's left edge is at 290 plus
		   // progress, at y 26.
		   if(!isEnd){ 
		    canvas.drawBitmap(getBitmap(), START_X +max_lengh + CIRCLE_REDIUS*3 + progress -4, 26, paint);
		   }else{
		    // Once lengh reaches max_lengh plus one radius, the marker jumps to the last circle (x
		    // 503 in the example above), and that circle is repainted white over the grey one.
		    if(lengh >= max_lengh+CIRCLE_REDIUS){
		     canvas.drawBitmap(getBitmap(), START_X +max_lengh*2 +CIRCLE_REDIUS*4 - 4, 26, paint); 
			 canvas.drawCircle(START_X +max_lengh*2 + CIRCLE_REDIUS*4 + 8,START_Y , CIRCLE_REDIUS, paint);
		    }else{
		     canvas.drawBitmap(getBitmap(), START_X +max_lengh + CIRCLE_REDIUS*3 + lengh -4, 26, paint);
		    }
		   }
		   //开始注册
		   canvas.drawText("开始注册", 0, TEXT_START_Y, text_paint);
		   //填写账号
		   canvas.drawText("填写账号", max_lengh+CIRCLE_REDIUS*2-2,TEXT_START_Y, text_paint);
		   //完成注册
		   canvas.drawText("完成注册", max_lengh*2+CIRCLE_REDIUS*5-15,TEXT_START_Y, text_paint);
		   
		   canvas.restore(); 

	   }
	 
	 /**
	  * Decodes the marker image from its raw resource stream each time it is called.
	  */
	 private Bitmap getBitmap() {
         Bitmap bitmap = null;
         int id = R.drawable.reg_tit_point;
         Resources r = this.getContext().getResources();
         InputStream is = r.openRawResource(id);
         if (is != null) {
             BitmapDrawable bmpDraw = new BitmapDrawable(is);
             bitmap = bmpDraw.getBitmap();
         }
         return bitmap;
	 }
	 
	 /**
	  * Steps Mpoint_x from 0 to 2 * CIRCLE_REDIUS - 1 with a 100 ms sleep between steps, about 2.6
	  * s in all; an interrupt is only printed and the loop continues.
	  */
	 class MyThread extends Thread { 
	       @Override
	       public void run() {
	           super.run();
	           for (int i = 0; i < CIRCLE_REDIUS*2; i++) {
	        	   Mpoint_x = i;
	               try {
	                   Thread.sleep(100);
	               } catch (InterruptedException e) {
	                   e.printStackTrace();
	               }
	           }
	       }  
	   }  
}
