/*
 * Wires a QuestionActivity's views into its fields and click handling, and later undoes it. The
 * constructor looks up each required view in the source view, casts it to the field's declared
 * type and stores it on the target. The back, solved, unsolved and cancel views also get
 * debouncing click listeners, and all four forward to the target's single onClick. unbind must run
 * once after binding: it clears the target's view fields and detaches the four listeners, using
 * the views kept in this binding's own fields.
 */
package com.norvivex.mobile.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;

public class QuestionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private QuestionActivity target;

  /**
   * Keeps the back view after binding so unbind can remove its click listener; the other three
   * view fields here do the same for solved, unsolved and cancel.
   */
  private View view2131230782;

  private View view2131231660;

  private View view2131231418;

  private View view2131230845;

  /**
   * Binds against the activity's window decor view, so every id looked up below must exist
   * somewhere in the activity's current content.
   */
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException carrying the description string when the id
    // is absent, so a layout missing any of these ids fails here rather than later with a null
    // field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131230782 = view;
    // The debouncing wrapper suppresses rapid repeat clicks, then passes the clicked view to the
    // target's shared onClick, which can branch on which view it received.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleAdd = Utils.findRequiredViewAsType(source, R.id.title_add, "field 'titleAdd'", ImageView.class);
    target.answerPanel = Utils.findRequiredViewAsType(source, R.id.question_answer, "field 'answerPanel'", LinearLayout.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
    target.answer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.solved, "field 'solved' and method 'onClick'");
    target.solved = Utils.castView(view, R.id.solved, "field 'solved'", LinearLayout.class);
    view2131231418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unsolved, "field 'unsolved' and method 'onClick'");
    target.unsolved = Utils.castView(view, R.id.unsolved, "field 'unsolved'", LinearLayout.class);
    view2131231660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linear1 = Utils.findRequiredViewAsType(source, R.id.linear1, "field 'linear1'", LinearLayout.class);
    target.linear2 = Utils.findRequiredViewAsType(source, R.id.linear2, "field 'linear2'", LinearLayout.class);
    target.linear3 = Utils.findRequiredViewAsType(source, R.id.linear3, "field 'linear3'", LinearLayout.class);
    target.linear4 = Utils.findRequiredViewAsType(source, R.id.linear4, "field 'linear4'", LinearLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'img4'", ImageView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.title3 = Utils.findRequiredViewAsType(source, R.id.title3, "field 'title3'", TextView.class);
    target.title4 = Utils.findRequiredViewAsType(source, R.id.title4, "field 'title4'", TextView.class);
    // The cancel view is looked up only for its click listener; the target has no field for it, so
    // unbind only detaches its listener.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view2131230845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.titleAdd = null;
    target.answerPanel = null;
    target.question = null;
    target.answer = null;
    target.solved = null;
    target.unsolved = null;
    target.linear1 = null;
    target.linear2 = null;
    target.linear3 = null;
    target.linear4 = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.title1 = null;
    target.title2 = null;
    target.title3 = null;
    target.title4 = null;

    // Listeners are removed through the views kept here, since the target's fields were just set
    // to null.
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
    view2131231418.setOnClickListener(null);
    view2131231418 = null;
    view2131231660.setOnClickListener(null);
    view2131231660 = null;
    view2131230845.setOnClickListener(null);
    view2131230845 = null;
  }
}
