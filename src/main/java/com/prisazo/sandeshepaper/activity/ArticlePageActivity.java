/*
 * Reads the sub-edition name and the article image URL from the starting intent. It puts the name
 * in the toolbar heading and loads the image with Picasso, with an empty placeholder shown until
 * the image arrives.
 */
package com.prisazo.sandeshepaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisazo.sandeshepaper.Fragment.ItemFragment;
import com.prisazo.sandeshepaper.Fragment.Page_Fragment;
import com.prisazo.sandeshepaper.R;
import com.squareup.picasso.Picasso;

/**
 * Shows one article's image, opened from its region on a page.
 */
public class ArticlePageActivity extends AppCompatActivity {

    /**
     * A public method that takes a View is the shape Android requires of a handler named in a
     * layout's onClick attribute.
     */
    public void OnBackButtonPressed(View view) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_page);
        Toolbar toolbar = findViewById(R.id.app_bar_layout);
        TextView tvToolbarTitle = toolbar.findViewById(R.id.toolbar_heading);

        Intent intent = getIntent();
        tvToolbarTitle.setText(intent.getStringExtra(ItemFragment.ARG_SUBEDIONNAME));
        ImageView articleImage = findViewById(R.id.article_image);
        // The extra keys are constants of ItemFragment and Page_Fragment, so whatever starts this
        // screen must store the name and the URL under those same keys.
        Picasso.with(this).load(intent.getStringExtra(Page_Fragment.ArticleURL)).placeholder(R.drawable.empty_drawable).into(articleImage);
    }
}
