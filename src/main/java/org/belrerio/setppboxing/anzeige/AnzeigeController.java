/*
 * Keeps three groups of event listeners, each a map from an integer mode to a list, and broadcasts
 * an (event, message) pair to every listener in them. notifyListeners goes through the Imp group
 * first, then the plain group, then the Last group. It hands each listener's update call to one
 * single-thread executor, so updates run one after another, off the caller's thread, in the order
 * they were submitted. Listeners register by adding to the live list returned by the getListeners
 * methods. The delayed variants start a new thread that sleeps and then calls notifyListeners.
 */
package org.belrerio.setppboxing.anzeige;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.belrerio.setppboxing.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppboxing.anzeige.matchtime.MatchtimeHelper;

public class AnzeigeController {

	private ConcurrentHashMap<Integer, ArrayList<IAnzeigeEventListener>> listenersImp = new ConcurrentHashMap<>();
	private ConcurrentHashMap<Integer, ArrayList<IAnzeigeEventListener>> listeners = new ConcurrentHashMap<>();
	private ConcurrentHashMap<Integer, ArrayList<IAnzeigeEventListener>> listenersLast = new ConcurrentHashMap<>();
	/**
	 * With a single worker thread, a slow update call holds back every update queued after it.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Starts as the match time times 1000 (e.g. 180 gives 180000); it is only read and written
	 * through getLasttime and setLasttime.
	 */
	private long lasttime = MatchtimeHelper.getMatchtime() * 1000;

	/**
	 * Returns at once; an interrupted sleep is ignored, so the notification is still sent, only
	 * earlier than one second.
	 */
	public void notifyListenersDelay(final int event, final String message) {

		Thread t = new Thread() {
			@Override
			public void run() {

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}

				notifyListeners(event, message);
			}

		};
		t.start();

	}

	/**
	 * delay is passed to Thread.sleep, so it counts milliseconds; an interruption again just
	 * shortens the wait.
	 */
	public void notifyListenersDelay(final int event, final String message, final int delay) {

		Thread t = new Thread() {
			@Override
			public void run() {

				try {
					Thread.sleep(delay);
				} catch (InterruptedException e) {
				}
				notifyListeners(event, message);
			}

		};
		t.start();

	}

	/**
	 * Being synchronized, two broadcasts cannot interleave their submissions; all of one broadcast
	 * is queued before the next starts.
	 */
	public synchronized void notifyListeners(int event, String message) {

		Set<Integer> setimp = listenersImp.keySet();
		Iterator<Integer> itimp = setimp.iterator();
		while (itimp.hasNext()) {
			List<IAnzeigeEventListener> list = listenersImp.get(itimp.next());
			Iterator<IAnzeigeEventListener> itlist = list.iterator();
			while (itlist.hasNext()) {
				try {
					IAnzeigeEventListener alistener = itlist.next();
					// submit only queues the call, so an exception thrown by update stays in the
					// returned Future; the catch covers failures while walking the list, and break
					// then skips the rest of that one list only.
					executor.submit(() -> alistener.update(event, message));
				} catch (Exception e) {
					break;
				}
			}
		}

		Set<Integer> set = listeners.keySet();
		Iterator<Integer> it = set.iterator();
		while (it.hasNext()) {
			List<IAnzeigeEventListener> list = listeners.get(it.next());
			Iterator<IAnzeigeEventListener> itlist = list.iterator();
			while (itlist.hasNext()) {
				try {
					IAnzeigeEventListener alistener = itlist.next();
					executor.submit(() -> alistener.update(event, message));
				} catch (Exception e) {
					break;
				}
			}
		}

		Set<Integer> setlast = listenersLast.keySet();
		Iterator<Integer> itlast = setlast.iterator();
		while (itlast.hasNext()) {
			List<IAnzeigeEventListener> list = listenersLast.get(itlast.next());
			Iterator<IAnzeigeEventListener> itlist = list.iterator();
			while (itlist.hasNext()) {
				try {
					IAnzeigeEventListener alistener = itlist.next();
					executor.submit(() -> alistener.update(event, message));
				} catch (Exception e) {
					break;
				}
			}
		}
	}

	/**
	 * Creates and stores an empty list for an unknown mode, so the result is never null and
	 * changes to it take effect at the next broadcast.
	 */
	public List<IAnzeigeEventListener> getListeners(int mode) {
		if (listeners.containsKey(mode)) {
			return listeners.get(mode);
		} else {
			ArrayList<IAnzeigeEventListener> list = new ArrayList<IAnzeigeEventListener>();
			listeners.put(mode, list);
			return listeners.get(mode);
		}
	}

	public List<IAnzeigeEventListener> getListenersImp(int mode) {
		if (listenersImp.containsKey(mode)) {
			return listenersImp.get(mode);
		} else {
			ArrayList<IAnzeigeEventListener> list = new ArrayList<IAnzeigeEventListener>();
			listenersImp.put(mode, list);
			return listenersImp.get(mode);
		}
	}

	public List<IAnzeigeEventListener> getListenersLast(int mode) {
		if (listenersLast.containsKey(mode)) {
			return listenersLast.get(mode);
		} else {
			ArrayList<IAnzeigeEventListener> list = new ArrayList<IAnzeigeEventListener>();
			listenersLast.put(mode, list);
			return listenersLast.get(mode);
		}
	}

	/**
	 * Only the Last group has a remove method; remove drops the first matching entry, and an
	 * unknown mode does nothing.
	 */
	public void removeFromListenersLast(int mode, IAnzeigeEventListener ial) {
		if (listenersLast.containsKey(mode)) {
			try {
				if (listenersLast.get(mode).contains(ial)) {
					listenersLast.get(mode).remove(ial);
					System.out.println("Remove from AnzeigeController: " + ial.getClass().getName());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the live map itself, so changes by the caller alter who gets notified.
	 */
	public ConcurrentHashMap<Integer, ArrayList<IAnzeigeEventListener>> getAllLists() {
		return listeners;
	}

	public ConcurrentHashMap<Integer, ArrayList<IAnzeigeEventListener>> getAllListsImp() {
		// The message is printed on every call, whatever the caller does with the map.
		System.out.println("remove all imp");
		return listenersImp;
	}

	public ConcurrentHashMap<Integer, ArrayList<IAnzeigeEventListener>> getAllListsLast() {
		return listenersLast;
	}

	public long getLasttime() {
		return lasttime;
	}

	public void setLasttime(long lasttime) {
		this.lasttime = lasttime;
	}

}
