/*
 * Shows one store on an embedded map. init turns the loading flag on and asks the nested map
 * fragment for its map. When the map is ready, the callback turns loading off, adds a marker
 * titled with the store name from the arguments and zooms the camera to it.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.galdero.cooleranalytics.R
import com.galdero.cooleranalytics.base.BaseFragment
import com.galdero.cooleranalytics.databinding.FragmentMapsBinding

class MapFragment : BaseFragment<FragmentMapsBinding>() {

    private val callback = OnMapReadyCallback { googleMap ->
        setLoadingVisible(false)
        val storeName = arguments?.getString("store_name")
        // Bundle.getDouble returns 0.0 for a missing key, and the elvis below covers absent
        // arguments, so either case puts the marker at latitude 0, longitude 0.
        val latitude = arguments?.getDouble("store_latitude")
        val longitude = arguments?.getDouble("store_longitude")
        val storeLatLng = LatLng(latitude ?: 0.0, longitude ?: 0.0)
        googleMap.addMarker(
            MarkerOptions().position(storeLatLng).title(storeName)
        )
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(storeLatLng, 18f))
    }

    override fun setView(inflater: LayoutInflater, container: ViewGroup?): FragmentMapsBinding {
        return FragmentMapsBinding.inflate(inflater)
    }

    override fun getDependencies() {
    }

    override fun initViewModel() {
    }

    override fun init() {
        binding.lifecycleOwner = viewLifecycleOwner
        setLoadingVisible(true)
        // If no map fragment is found under this id, getMapAsync is never called and the loading
        // flag stays on.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(callback)
    }

    private fun setLoadingVisible(isLoading: Boolean) {
        binding.isLoading = isLoading
    }

    override fun setListener() {
    }

    override fun process() {
    }
}
