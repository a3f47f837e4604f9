/*
 * Shows a scrollable list of other apps, each with an image, a title and a store link, plus a
 * button that closes the screen. onCreate first fills mFreeGames through setFreeGames, then wraps
 * that list in a FreeGameAdapter and attaches it to the ListView, so the list must exist before
 * the adapter is built. The list is rebuilt in code on every creation and is not changed
 * afterwards; rows appear in the order the entries are added.
 */
package com.lorberen.facechanger;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lorberen.facechanger.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is saved across recreation, because setFreeGames rebuilds the same fixed list each time
 * onCreate runs.
 */
public class FreeGameActivity extends Activity {
	/**
	 * Null until setFreeGames assigns it in onCreate; it is then passed to the adapter as its
	 * data.
	 */
	private List<FreeGame> mFreeGames;
	private FreeGameAdapter freeGameAdapter;
	private ListView freeGames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain listviewMoreGame and btMoreGameExits, or the findViewById calls
		// below return null.
		setContentView(R.layout.activity_more_app_game);
		// Must run before the adapter is created, otherwise the adapter would receive a null list.
		setFreeGames();
		freeGameAdapter = new FreeGameAdapter(FreeGameActivity.this, mFreeGames);
		freeGames = (ListView) findViewById(R.id.listviewMoreGame);
		freeGames.setAdapter(freeGameAdapter);

		// The exit button only finishes this activity, returning to the screen that launched it;
		// no result is set.
		findViewById(R.id.btMoreGameExits).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						FreeGameActivity.this.finish();

					}
				});

	}

	/**
	 * Builds the fixed catalogue that the adapter renders. A fresh ArrayList is created on each
	 * call, so calling it again replaces mFreeGames instead of appending duplicates.
	 */
	private void setFreeGames() {
		mFreeGames = new ArrayList<FreeGame>();

		// Constructor arguments are the image resource, the title and the link, which the adapter
		// reads back through getImage, getName and getmLink.
		FreeGame instaretro = new FreeGame(R.drawable.s_instaretro,
				"InstaRetro for Instagram",
				"https://play.google.com/store/apps/details?id=com.onemanwithcamera.instaretro");

		// Entries are appended in display order, so moving a block here moves that row in the
		// list.
		mFreeGames.add(instaretro);

		FreeGame iDubber = new FreeGame(
				R.drawable.s_ibubber,
				"iDubber Lite - Dubstep Drums",
				"https://play.google.com/store/apps/details?id=com.lorberen.idubberlite");
		mFreeGames.add(iDubber);

		FreeGame zombiebooth = new FreeGame(
				R.drawable.zombieface,
				"ZombieFaced Free Zombie Booth",
				"https://play.google.com/store/apps/details?id=com.lorberen.zombiefaced");

		mFreeGames.add(zombiebooth);

		FreeGame imagebrace = new FreeGame(
				R.drawable.s_braceyouself,
				"Brace Yourself - Brace Booth",
				"https://play.google.com/store/apps/details?id=com.lorberen.braceyourself");

		mFreeGames.add(imagebrace);

		FreeGame ispy = new FreeGame(
				R.drawable.s_ispylite,
				"iSpy Lite Cell Phone GPS Track",
				"https://play.google.com/store/apps/details?id=com.fragranze.iSpyLite");

		mFreeGames.add(ispy);

		FreeGame phonespy = new FreeGame(
				R.drawable.s_phonespy,
				"PhoneSpy Lite - Cell Tracker",
				"https://play.google.com/store/apps/details?id=com.exampledev.PhoneSpyLite");

		mFreeGames.add(phonespy);

		FreeGame demon = new FreeGame(
				R.drawable.s_demoface,
				"Demon Face - Scary Booth FX",
				"https://play.google.com/store/apps/details?id=com.lorberen.demonfaced");

		mFreeGames.add(demon);

		FreeGame ghost = new FreeGame(
				R.drawable.s_ghostfinder,
				"Ghost Finder & Detector Radar",
				"https://play.google.com/store/apps/details?id=com.lorberen.ghostfinderfree");

		mFreeGames.add(ghost);

		FreeGame clown = new FreeGame(
				R.drawable.s_clowfaced,
				"ClownFaced Free Clown FX Booth",
				"https://play.google.com/store/apps/details?id=com.lorberen.clownfaced");

		mFreeGames.add(clown);

		FreeGame geek = new FreeGame(
				R.drawable.s_geekdaced,
				"GeekFaced Free Geek FX Booth",
				"https://play.google.com/store/apps/details?id=com.lorberen.geekfaced");

		mFreeGames.add(geek);

		FreeGame pestrepellerlite = new FreeGame(
				R.drawable.s_pestrepeller,
				"Pestrepeller Lite - Repellent",
				"https://play.google.com/store/apps/details?id=com.fragranze.pestrepellerlite");

		mFreeGames.add(pestrepellerlite);

		FreeGame imystick = new FreeGame(
				R.drawable.s_imystic,
				"iMystic Fortune Teller Lite",
				"https://play.google.com/store/apps/details?id=com.project.iMystick");

		mFreeGames.add(imystick);

		FreeGame vmripireface = new FreeGame(
				R.drawable.vampiredfaced,
				"VampireFaced Free FX Booth",
				"https://play.google.com/store/apps/details?id=com.lorberen.vampirefaced");

		// The local variable names play no part in what is shown; only the constructor arguments
		// matter.
		mFreeGames.add(vmripireface);

		FreeGame wizardofslots = new FreeGame(
				R.drawable.wizard,
				"Wizard Of Wonderland Slots",
				"https://play.google.com/store/apps/details?id=com.fragranze.wizardofslotsfree");

		mFreeGames.add(wizardofslots);

		FreeGame ifindyou = new FreeGame(
				R.drawable.s_ifindyou,
				"iFindYou Free GPS Tracker",
				"https://play.google.com/store/apps/details?id=com.fragranze.ifindyoufree");

		mFreeGames.add(ifindyou);

		FreeGame lucky = new FreeGame(
				R.drawable.s_lucky,
				"Lucky 777 Jackpot Casino Slots",
				"https://play.google.com/store/apps/details?id=com.lorberen.luckyslots");

		mFreeGames.add(lucky);

		FreeGame childsign = new FreeGame(
				R.drawable.s_alphasignlit,
				"AlphaSign Lite - Sign Language",
				"https://play.google.com/store/apps/details?id=com.lorberen.alphasign");

		mFreeGames.add(childsign);

		FreeGame lie = new FreeGame(
				R.drawable.s_liedetector,
				"Lie Detector Truth Scanner",
				"https://play.google.com/store/apps/details?id=com.lorberen.amazingliefree");

		mFreeGames.add(lie);

		FreeGame damabet = new FreeGame(
				R.drawable.s_bigwincasino,
				"Big Win Casino Bingo Jackpot",
				"https://play.google.com/store/apps/details?id=com.lorberen.bigcasinobingo");

		mFreeGames.add(damabet);

		FreeGame superhre = new FreeGame(
				R.drawable.superherro,
				"Superhero Dentist Adventure",
				"https://play.google.com/store/apps/details?id=com.lorberen.superherodentist");

		mFreeGames.add(superhre);

		FreeGame bandit = new FreeGame(
				R.drawable.s_fruitbandit,
				"Fruit Bandit Slot Machine Game",
				"https://play.google.com/store/apps/details?id=com.lorberen.fruitbandit");

		mFreeGames.add(bandit);

		FreeGame ugs = new FreeGame(
				R.drawable.ultimategun,
				"Ultimate Gun Sounds Lite",
				"https://play.google.com/store/apps/details?id=com.lorberen.ugs");

		// Every link is a full https URL. The adapter parses it with Uri.parse and opens it with
		// ACTION_VIEW, so the app that handles that URL receives it.
		mFreeGames.add(ugs);

		FreeGame urbanhoop = new FreeGame(
				R.drawable.urbanhoop,
				"Urban Hoop Shoot Basketball",
				"https://play.google.com/store/apps/details?id=com.lorberen.urbanhoopsfree");

		mFreeGames.add(urbanhoop);

		FreeGame farmfrenzy = new FreeGame(
				R.drawable.s_farmfenzy,
				"Farm Frenzy Match Quest Mania",
				"https://play.google.com/store/apps/details?id=com.lorberen.farmyardfrenzy");

		mFreeGames.add(farmfrenzy);

		FreeGame animalface = new FreeGame(
				R.drawable.s_animalfaced,
				"AnimalFaced - Face Mask Booth",
				"https://play.google.com/store/apps/details?id=com.lorberen.animalfaced");

		mFreeGames.add(animalface);

		FreeGame crazy = new FreeGame(
				R.drawable.s_crazyhard,
				"Crazy Hard Math Quiz Test",
				"https://play.google.com/store/apps/details?id=com.lorberen.crazyhardmath");

		mFreeGames.add(crazy);

		FreeGame petvet = new FreeGame(
				R.drawable.s_petvetfree,
				"Pet Vet Free Animal Dentist",
				"https://play.google.com/store/apps/details?id=com.lorberen.petvetfree");

		mFreeGames.add(petvet);

		FreeGame black = new FreeGame(
				R.drawable.s_justtaptheblack,
				"Just Tap The Black Piano Tile",
				"https://play.google.com/store/apps/details?id=com.lorberen.guitartiles");

		mFreeGames.add(black);

		FreeGame farmslots = new FreeGame(
				R.drawable.s_farmslots,
				"Farm Slots Casino Spin To Win",
				"https://play.google.com/store/apps/details?id=com.lorberen.farmslotscasino");

		mFreeGames.add(farmslots);

		FreeGame aslotsparty = new FreeGame(
				R.drawable.s_aslotsparty,
				"A Slots Party Jackpot Casino",
				"https://play.google.com/store/apps/details?id=com.lorberen.aslotsparty");

		mFreeGames.add(aslotsparty);

		FreeGame superfruit = new FreeGame(
				R.drawable.superfruit,
				"Super Fruit Slot Machine Free",
				"https://play.google.com/store/apps/details?id=com.lorberen.superfruitslots");

		mFreeGames.add(superfruit);

		FreeGame pickup = new FreeGame(
				R.drawable.s_pickupline,
				"Pick Up Lines - Chat & Dating",
				"https://play.google.com/store/apps/details?id=com.lorberen.pickuplinesfree");

		mFreeGames.add(pickup);

		FreeGame f1 = new FreeGame(
				R.drawable.s_fracingcar,
				"F1 Racing Car Tire Chop Free",
				"https://play.google.com/store/apps/details?id=com.lorberen.timberracingboy");

		mFreeGames.add(f1);

		FreeGame smoothie = new FreeGame(
				R.drawable.s_milkshake,
				"Milkshake & Smoothie Maker",
				"https://play.google.com/store/apps/details?id=com.fraganze.freshmaker");

		// This is the last of the 34 entries, so it is the bottom row of the list.
		mFreeGames.add(smoothie);
	}

}
