/*
 * Social media screen as a refreshable list of Object items, here image URL strings.
 */
package com.fendetix.coffeeworking.ui.add_new_place.social_media;

import com.fendetix.base.mvp.ui.RefreshListView;

interface SocialMediaView extends RefreshListView<Object> {
}
