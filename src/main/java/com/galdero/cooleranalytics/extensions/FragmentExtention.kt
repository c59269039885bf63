/*
 * Wraps FragmentManager transactions for activities and parent fragments: adding, replacing and
 * removing fragments in a container, and popping back stacks. A numeric code picks an optional
 * slide animation. Fragments are tagged and back-stack entries are named by their class's simple
 * name, so two instances of one class share a tag. Each transaction uses commit(), which runs
 * asynchronously, so the change is not visible in the manager right after the call.
 */
package com.galdero.cooleranalytics.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.galdero.cooleranalytics.R
import com.galdero.cooleranalytics.base.BaseFragment

/**
 * Code 1 slides horizontally and plays the reverse slide on pop. Code 2 slides up with no pop
 * animation. Any other value keeps the default transitions.
 */
fun FragmentTransaction.animateFragment(transition: Int) {
    when (transition) {
        1 -> {
            this.setCustomAnimations(
                R.anim.slide_from_right,
                R.anim.slide_to_left,
                R.anim.slide_from_left,
                R.anim.slide_to_right
            )
        }
        2 -> {
            this.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up)
        }
    }
}

fun AppCompatActivity.addFragment(
    contentFrame: Int,
    fragment: BaseFragment<*>,
    transition: Int,
    addToStack: Boolean
) {
    val fm = this.supportFragmentManager
    val fragmentTransaction = fm.beginTransaction()
    fragmentTransaction.animateFragment(transition)
    fragmentTransaction.add(contentFrame, fragment, fragment.javaClass.simpleName)
    if (addToStack)
        fragmentTransaction.addToBackStack(fragment.javaClass.simpleName)
    fragmentTransaction.commit()
}

fun AppCompatActivity.replaceFragment(
    contentFrame: Int,
    fragment: BaseFragment<*>,
    transition: Int,
    addToStack: Boolean
) {
    val fm = this.supportFragmentManager
    val fragmentTransaction = fm.beginTransaction()
    fragmentTransaction.animateFragment(transition)
    // With addToStack set, going back undoes the replace and restores the previous fragment.
    if (addToStack)
        fragmentTransaction.addToBackStack(fragment.javaClass.simpleName)
    fragmentTransaction.replace(contentFrame, fragment, fragment.javaClass.simpleName)
    fragmentTransaction.commit()
}

/**
 * Returns true when an entry was popped and the activity should stay open: either more than one
 * entry exists, or the last one was popped with isActivityFinish false. With one entry and the
 * default argument, it still pops but returns false, and with an empty stack it returns false.
 */
fun AppCompatActivity.popFragment(isActivityFinish: Boolean = true): Boolean {
    if (supportFragmentManager.backStackEntryCount > 1) {
        supportFragmentManager.popBackStack()
        return true
    } else if (supportFragmentManager.backStackEntryCount == 1) {
        supportFragmentManager.popBackStack()
        if (isActivityFinish.not())
            return true
    }
    return false
}

fun AppCompatActivity.removeFragment(
    fragment: BaseFragment<*>
) {
    val fragmentTransaction =supportFragmentManager.beginTransaction()
    fragmentTransaction.remove(fragment).commit()
}

fun Fragment.addChildFragment(
    containerId: Int,
    fragment: BaseFragment<*>, tag: String, transition: Int, addToStack: Boolean
) {
    val fm = this.childFragmentManager
    val fragmentTransaction = fm.beginTransaction()
    fragmentTransaction.animateFragment(transition)
    // Unlike addFragment, the lookup tag is the caller's tag, while the back-stack entry is still
    // named by the class.
    fragmentTransaction.add(containerId, fragment, tag)
    if (addToStack)
        fragmentTransaction.addToBackStack(fragment.javaClass.simpleName)
    fragmentTransaction.commit()
}

fun Fragment.popChildFragment(): Boolean {
    val fm = this.childFragmentManager
    // Returns false on an empty child back stack, leaving back handling to the caller.
    if (fm.backStackEntryCount > 0) {
        fm.popBackStack()
        return true
    }
    return false
}

fun Fragment.removeChildFragment(fragment: BaseFragment<*>) {
    // Goes through the parent fragment's child manager, which holds this fragment as a sibling of
    // the one being removed. It does nothing when this fragment has no parent.
    parentFragment?.childFragmentManager?.beginTransaction()?.remove(fragment)?.commit()
}
