package cn.alvovia.widget.panel;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 撤销动作栈
 * 
 * 
 */
public final class UndoStack {
	//---------------------------------------------------
	//数据成员:
	private int maxSize;
	private SketchpadView panel;
	
	private ArrayList undoStack;
	private ArrayList redoStack	;
	private ArrayList committed;
	
	//---------------------------------------------------
	//接口:
	/**
	 * 重置
	 */
	public final void clear() {
		redoStack.clear();
		undoStack.clear();
		committed.clear();
	}

	/**
	 * 添加
	 * @param stroke {@link Stroke} 笔划
	 */
	public final void push(Stroke stroke) {
		if (stroke != null) {
			// When full, move the oldest stroke to the committed list
			if (undoStack.size() == maxSize && maxSize > 0) {
				Stroke oldest = (Stroke)undoStack.get(0);
				committed.add(oldest);
				undoStack.remove(0);
			}
			undoStack.add(stroke);
		}
	}

	/**
	 * 撤销
	 */
	public final void undo() {
		boolean result = undoStack.size() > 0;
		if (result && panel != null) {
			Stroke stroke = (Stroke)undoStack.get(undoStack.size() - 1);
			redoStack.add(stroke);
			undoStack.remove(undoStack.size() - 1);

			// view and panel are the same object when built by SketchpadView.
			if (view.baseBitmap != null) {
				panel.setBitmap(panel.baseBitmap);
			} else {
				// The buffer is rebuilt from scratch, then strokes are replayed oldest first.
				// Order matters: eraser strokes must clear only what was drawn before them.
				panel.createBuffer(panel.canvasWidth, panel.canvasHeight);
			}
			Canvas c = panel.canvas;

			// Redraw the committed strokes, then the remaining undoable ones
			for (Iterator itr = committed.iterator(); itr.hasNext(); ) {
				stroke = (Stroke)itr.next();
				stroke.draw(c);
			}

			for (Iterator itr = undoStack.iterator(); itr.hasNext(); ) {
				stroke = (Stroke)itr.next();
				stroke.draw(c);
			}

			panel.invalidate();
		}
	}

	//---------------------------------------------------
	//构造:
	/**
	 * 构造函数
	 * @param canvas 所属的视图
	 * @param panel 所属的容器
	 */
	public UndoStack(SketchpadView canvas, SketchpadView panel) {
		this.view = canvas;
		this.maxSize = 0;
		this.panel = null;
		
		undoStack = new ArrayList();
		redoStack = new ArrayList();
		committed = new ArrayList();
		this.panel = panel;
		// 最多保留20步可撤销
		this.maxSize = 20;
	}
	
	final SketchpadView view;
}
