/*
 * What the about page shows besides its fixed text; the graph gives AboutActivity one.
 */
package core

import javax.inject.Inject

class AboutRepository @Inject constructor()
